/*
 * Stand-in for the component marker of the Swan mini-app runtime (vendor SDK, not served by any
 * registry): a process-wide part of the runtime. The app's code only names the type.
 */
package core;

public interface Component {
}
