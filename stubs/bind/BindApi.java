/*
 * Stand-in for the Swan mini-app runtime's binding annotation of a JS API (vendor SDK, not served by any
 * registry): the module, method and whitelist entry; nothing here reads it.
 */
package bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface BindApi {
    String module();

    String name();

    String whitelistName();
}
