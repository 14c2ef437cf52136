package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type whose members must be kept by the shrinker; documentation only.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface KeepMembers {
}
