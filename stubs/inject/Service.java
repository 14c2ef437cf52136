/*
 * Stand-in for the @Service annotation of the service-injection library bundled with the Swan
 * mini-app SDK (vendor code, not served by any registry). It only marks an implementation class;
 * nothing here reads it.
 */
package inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Service {
}
