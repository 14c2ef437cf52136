/*
 * Stand-in for com.taobao.weex.ui.component.WXComponentProp of the weex SDK (a host engine; the
 * registry serves only org.apache.weex 0.28, whose API differs): marks the setter of a page
 * attribute of a native component.
 */
package com.taobao.weex.ui.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXComponentProp {
    String name();
}
