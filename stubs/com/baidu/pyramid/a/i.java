/*
 * Stand-in for a service-registration annotation of the pyramid service locator bundled with the
 * Swan mini-app SDK (vendor code, not served by any registry): marks a service implementation;
 * nothing here reads it.
 */
package com.baidu.pyramid.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface i {
}
