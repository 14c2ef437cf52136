/*
 * Extends SlideInterceptor with an intercept ratio and scale constants of 0.0, 0.1 and 1.0.
 */
package app.document;

import com.baidu.searchbox.widget.SlideInterceptor;

/**
 * Strategy for slide support.
 */
public interface SlideGesture extends SlideInterceptor {

    double MAX_SCALE = 1.0;
    double MIN_SCALE = 0.1;
    double ZERO_SCALE = 0.0;

    double getInterceptRatio();
}
