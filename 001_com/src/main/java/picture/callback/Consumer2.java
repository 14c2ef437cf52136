/*
 * Declares a consumer that takes a single value of type T.
 */
package picture.callback;

public interface Consumer2<T> {
    void accept(T val);
}
