/*
 * Stand-in for the Swan mini-app runtime's file-system configuration of a mini-app (vendor SDK, not served by any registry).
 */
package r10;

public interface FileConfig {
}
