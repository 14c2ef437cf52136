package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a service getter; force tells whether the service may be switched off. Documentation only.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ForceDisableMarker {
    boolean force() default true;
}
