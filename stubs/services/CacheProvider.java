/*
 * Stand-in for the Swan mini-app runtime's cache service, one of the services its ComponentFactory
 * (core.contracts) hands out (vendor SDK, not served by any registry). No caller uses a member of it.
 */
package services;

public interface CacheProvider {
}
