/*
 * Dialog base class that passes page configuration changes on to subclasses while the dialog is
 * attached to a window, using one ConfigDispatcher per dialog.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.util.Log
import config.BuildFlags

abstract class BaseDialog : Dialog {

    companion object {
        val DEBUG = BuildFlags.DEBUG
        val TAG: String? = BaseDialog::class.java.simpleName
    }

    private val configObserver: ConfigDispatcher = ConfigDispatcher()

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (DEBUG) {
            Log.d(TAG, "onAttachedToWindow")
        }
        // The listener is registered before the callback is set, so a change that arrives between
        // these two calls is dropped by the null check in ConfigDispatcher.
        configObserver.attach()
        configObserver.setDialog(object : ConfigDispatcher.ConfigCallback {
            override fun onConfigurationChanged(configuration: Configuration?) {
                onConfigChanged(configuration)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (DEBUG) {
            Log.d(TAG, "onDetachedFromWindow")
        }
        // Detaching also clears the callback, so no changes reach a detached dialog.
        configObserver.detach()
    }

    /**
     * Does nothing by default; override it to react to changes.
     */
    open fun onConfigChanged(configuration: Configuration?) {

    }
}
