/*
 * Callback that receives one event of type T from the bus.
 */
package eventbus

interface EventAction<T> {

    fun accept(type: T)
}
