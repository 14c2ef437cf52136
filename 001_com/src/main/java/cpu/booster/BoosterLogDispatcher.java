/*
 * Static helpers that forward booster lifecycle events and exceptions to the listener or handler
 * returned by the two hubs. Lifecycle events go to the BoosterLogHub listener and exceptions go to
 * the ExceptionLogHub handler. Each call is skipped when the lookup returns null, so callers never
 * need their own null checks.
 */
package cpu.booster;

public class BoosterLogDispatcher {
  public static void dispatchAfterBooster() {
    BoosterListener listener = BoosterLogHub.getListener();
    if(listener != null) {
      listener.onAfterStart();
    }
  }

  public static void dispatchBeforeBooster() {
    BoosterListener listener = BoosterLogHub.getListener();
    if(listener != null) {
      listener.onBeforeStart();
    }
  }

  public static void dispatchException(String message, Throwable ex) {
    ExceptionHandler listener = ExceptionLogHub.getHandler();
    if(listener != null) {
      listener.handleException(message, ex);
    }
  }

  public static void dispatchInit(String business, int timeOut) {
    BoosterListener listener = BoosterLogHub.getListener();
    if(listener != null) {
      listener.onInit(business, timeOut);
    }
  }

  public static void dispatchResult(int result) {
    BoosterListener listener = BoosterLogHub.getListener();
    if(listener != null) {
      listener.onResult(result);
    }
  }
}
