/*
 * Stand-in for the slide-gesture interceptor of the host's pages of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package com.baidu.searchbox.widget;

public interface SlideInterceptor {
}
