/*
 * Passes page lifecycle configuration events to one dialog callback: attach registers the
 * listener, setDialog picks the receiver, and detach unregisters the listener and drops the
 * receiver.
 */
package ui.dialog

import android.content.res.Configuration
import lifecycle.PageLifecycleAdapter
import lifecycle.PageLifecycleListener
import swan.SwanAppRuntime

class ConfigDispatcher {

    private var dialog: ConfigCallback? = null

    /**
     * Forwards only configuration changes, and only while a callback is set.
     */
    private val callback: PageLifecycleListener = object : PageLifecycleAdapter() {
        override fun onConfigurationChanged(configuration: Configuration?) {
            dialog?.onConfigurationChanged(configuration)
        }
    }

    fun attach() {
        // remove first so the listener is never registered twice
        SwanAppRuntime.getInstance().getPageLifecycle()?.removeListener(callback)
        SwanAppRuntime.getInstance().getPageLifecycle()?.addListener(callback)
    }

    fun detach() {
        SwanAppRuntime.getInstance().getPageLifecycle()?.removeListener(callback)
        dialog = null
    }

    fun setDialog(callback: ConfigCallback) {
        this.dialog = callback
    }

    interface ConfigCallback {

        fun onConfigurationChanged(configuration: Configuration?)
    }

}
