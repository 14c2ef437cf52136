/*
 * Stand-in for the process-reuse strategy of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package config;

public interface ProcessStrategy {
}
