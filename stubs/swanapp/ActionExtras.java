/*
 * Stand-in for the Swan mini-app runtime's extras of a scheme call (the calling mini-app) (vendor SDK, not served by any registry).
 */
package swanapp;

public class ActionExtras {
}
