package cpu.booster;

/**
 * Callback that receives an error message together with its throwable.
 */
public interface ExceptionHandler {
  void handleException(String msg, Throwable ex);
}
