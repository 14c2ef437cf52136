/*
 * ContextHandler whose attach discards the given Context and does nothing.
 */
package context;

import android.content.Context;

/**
 * 一个空实现
 */
public class NoOpContextHandler implements ContextHandler {

    @Override
    public void attach(Context activity) {
    }

}
