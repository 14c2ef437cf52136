/*
 * Stand-in for the Swan package manager's (PMS) contract of a package record (vendor SDK, not served by any
 * registry): a record says whether it is whole.
 */
package sync;

public interface Logger {
    boolean isValid();
}
