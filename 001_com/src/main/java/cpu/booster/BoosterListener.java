package cpu.booster;

/**
 * Lifecycle callbacks that BoosterLogDispatcher forwards to one instance.
 */
public interface BoosterListener {
  /**
   * Booster 启动前回调
   */
  void onBeforeStart();

  /**
   * 结果回调
   */
  void onResult(int result);

  /**
   * Booster 初始化时回调
   */
  void onInit(String business, int timeOut);

  void onAfterStart();
}
