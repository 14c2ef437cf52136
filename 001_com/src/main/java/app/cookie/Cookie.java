package app.cookie;

/**
 * One cookie of the host's cookie store, as the cookie filters pass it on; the glue only names the type.
 */
public class Cookie {
}
