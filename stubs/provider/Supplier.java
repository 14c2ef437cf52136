/*
 * Stand-in for the Swan mini-app runtime's supplier of a service that the host provides (vendor SDK,
 * not served by any registry): the host implements it, the runtime asks it for the service.
 */
package provider;

public interface Supplier {
    Object get();
}
