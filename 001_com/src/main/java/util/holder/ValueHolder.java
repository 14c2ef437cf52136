/*
 * A mutable one-value box: set returns the holder for chaining, and take hands back the value and
 * clears it.
 */
package util.holder;

public class ValueHolder<T> {
    public T value;

    public ValueHolder() {
    }

    public static <T> ValueHolder<T> create() {
        return new ValueHolder<>();
    }

    public ValueHolder<T> set(T value) {
        this.value = value;
        return this;
    }

    public T take() {
        T value = this.value;
        this.value = null;
        return value;
    }
}
