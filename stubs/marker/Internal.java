/*
 * Stand-in for the Swan mini-app runtime's marker of internal parameters (vendor SDK, not served by any
 * registry); nothing reads it.
 */
package marker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface Internal {
}
