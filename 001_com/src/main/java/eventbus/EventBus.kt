/*
 * Process-wide event bus that forwards posting, registration and removal to one shared core.
 */
package eventbus

import annotation.Subscribe
import core.BdEventBusCore

class EventBus private constructor(private val core: BdEventBusCore) {

    private val TAG = "BdEventBus"

    @Subscribe
    fun post(event: Any) {
        core.post(event)
    }

    @Subscribe
    fun <T> register(subscriber: Any, eventType: Class<T>, priority: Int, action: EventAction<T>) {
        core.register(subscriber, eventType, priority, action)
    }

    @Subscribe
    fun <T> register(subscriber: Any, eventType: Class<T>, action: EventAction<T>) {
        core.register(subscriber, eventType, 0, action)
    }

    @Subscribe
    @Synchronized
    fun unregister(subscriber: Any) {
        core.unregister(subscriber)
    }

    /**
     * Forwards exactly as register with a priority does.
     */
    @Deprecated("\u8bf7\u76f4\u63a5\u8c03\u7528register\u65b9\u6cd5")
    @Subscribe
    fun <T> registerDeprecated(subscriber: Any, eventType: Class<T>, priority: Int, action: EventAction<T>) {
        core.register(subscriber, eventType, priority, action)
    }

    /**
     * The nested holder creates the single bus and its core; instance below reads it once.
     */
    private object Holder {
        val bus: EventBus = EventBus(BdEventBusCore())
    }

    companion object {

        private const val DEBUG = false

        const val ENABLE_KEY = "bdeventbus_enable"

        val instance: EventBus = Holder.bus

    }
}
