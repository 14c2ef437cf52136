package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a service implementation of which one instance is shared; documentation only.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface SingletonScope {
}
