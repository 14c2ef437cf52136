package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member, parameter or type as internal to the app; documentation only.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
