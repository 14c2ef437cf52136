/*
 * Delivers one result value of type T through a single method.
 */
package picture.callback;

public interface SingleCallback<T> {
    void onResult(T t);
}
