/*
 * Supplies the exception handler that BoosterLogDispatcher.dispatchException uses. The default
 * handler logs only the message at debug level under TAG and drops the throwable.
 */
package cpu.booster;

import android.util.Log;

import annotation.ForceDisableMarker;
import annotation.KeepAnnotation;

@KeepAnnotation
public class ExceptionLogHub {
  public static final String TAG = "CpuStatsManager-Booster";

  public static final ExceptionHandler DEFAULT_HANDLER = new ExceptionHandler() {
    @Override
    public void handleException(String msg, Throwable ex) {
      Log.d(TAG, "doExceptionHandler: msg = " + msg);
    }
  };

  @ForceDisableMarker(force = false)
  public static ExceptionHandler getHandler() {
    return DEFAULT_HANDLER;
  }
}
