/*
 * Stand-in for com.taobao.weex.common.WXModuleAnno of the weex SDK (a host engine; the registry
 * serves only org.apache.weex 0.28, whose API differs): marks a module method that pages may call.
 */
package com.taobao.weex.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXModuleAnno {
    boolean runOnUIThread() default true;
}
