package app.core;

import android.os.Bundle;

/**
 * When delivered through StateDispatcher's send methods, this is called on the main thread.
 */
public interface StateListener {

    /**
     * @param stateCode 状态代码
     * @param extras    额外的内容，可能为null
     */
    void onStateChanged(int stateCode, Bundle extras);

}
