/*
 * Declares a public class with no fields or methods.
 */
package app.presenter;

public class EmptyPlaceholder {
}
