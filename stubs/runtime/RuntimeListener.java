/*
 * Stand-in for the Swan mini-app runtime's listener type that host helpers of a frame implement (vendor SDK,
 * not served by any registry). The host's code calls none of its members.
 */
package runtime;

public interface RuntimeListener {
}
