package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a host service implementation whose name must be kept by the shrinker; documentation only.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface KeepAnnotation2 {
}
