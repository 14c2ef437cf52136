/*
 * Stand-in for one record (a timed step) of the Swan mini-app runtime's logger (vendor SDK, not
 * served by any registry): handed through as it is.
 */
package logrecord;

public class LogRecord {
}
