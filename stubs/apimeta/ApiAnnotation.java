/*
 * Stand-in for the Swan mini-app runtime's JS API binding annotation (vendor SDK, not served by any registry).
 * Names the module, method and whitelist entry of a JS API; nothing here reads it.
 */
package apimeta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ApiAnnotation {
    String module();

    String name();

    String whitelistName();
}
