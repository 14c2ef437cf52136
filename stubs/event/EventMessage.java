/*
 * Stand-in for the event that the Swan mini-app runtime's A/B-test data posts on the event bus when
 * it has changed (vendor SDK, not served by any registry).
 */
package event;

public class EventMessage {
}
