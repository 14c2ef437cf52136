/*
 * Supplies the lifecycle listener that BoosterLogDispatcher uses. The default listener writes one
 * debug log line per event under TAG.
 */
package cpu.booster;

import android.util.Log;

import annotation.ForceDisableMarker;
import annotation.KeepAnnotation;

@KeepAnnotation
public class BoosterLogHub {
  public static final String TAG = "CpuStatsManager-Booster";
  public static final BoosterListener DEFAULT_LISTENER = new BoosterListener() {
    @Override
    public void onBeforeStart() {
      Log.d(TAG, "beforeStartBooster: ");
    }

    @Override
    public void onResult(int learningResult) {
      Log.d(TAG, "notify: result = " + learningResult);
    }

    @Override
    public void onInit(String business, int timeout) {
      Log.d(TAG, "init: business = " + business + ", timeOut = " + timeout);
    }

    @Override
    public void onAfterStart() {
      Log.d(TAG, "afterStartBooster: ");
    }
  };

  /**
   * This always returns the shared DEFAULT_LISTENER, so the null checks in the dispatchers are
   * never taken with this code.
   */
  @ForceDisableMarker(force = false)
  public static BoosterListener getListener() {
    return DEFAULT_LISTENER;
  }
}
