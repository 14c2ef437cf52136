/*
 * One-method listener whose single boolean carries the whole display state.
 */
package app.callback;

public interface AdviceRedDotListener {
    /**
         * 更新辅助界面反馈红点显示
     */
    void updateAdviceFeedbackRedDot(boolean isShowRedDot);

}
