/*
 * Gates a launch behind a privacy prompt. onCreate asks the provider from
 * SwanAppServices.provideVideoCodec() to show a dialog for the app id in the "mAppId" extra. The
 * confirm callback either forwards this activity's launch extras to SwanAppLauncherActivity or
 * shows a toast. The activity finishes in both cases, and onDestroy hands the stored subscription
 * back to the same provider.
 */
package com.baidu.swan.apps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import callback.ResultCallback
import config.BuildFlags
import app.facade.SwanAppServices
import java.lang.ref.WeakReference

class SwanAppPrivacyActivity : Activity() {
    /**
     * Handle returned by showPrivacyDialog; it stays null until checkPrivacy runs and is passed
     * back unchanged to releasePrivacyDialog.
     */
    private var subscription: Any? = null

    private fun startLauncher() {
        val launchIntent = Intent(this, SwanAppLauncherActivity::class.java)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Carry the original launch extras over to the launcher activity.
        launchIntent.putExtras(intent)
        startActivity(launchIntent)
    }

    private fun checkPrivacy() {
        val appId = intent?.getStringExtra("mAppId")
        val provider = SwanAppServices.provideVideoCodec()
        subscription = provider.showPrivacyDialog(this, appId, ConfirmCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkPrivacy()
    }

    override fun onDestroy() {
        val provider = SwanAppServices.provideVideoCodec()
        provider.releasePrivacyDialog(this, subscription)
        super.onDestroy()
    }

    private class ConfirmCallback(activity: SwanAppPrivacyActivity) : ResultCallback<Boolean> {
        /**
         * Held weakly so a late dialog result does not keep a destroyed activity alive. It is
         * cleared after the first result, so any later call returns early.
         */
        private var activityRef: WeakReference<SwanAppPrivacyActivity>? = WeakReference(activity)

        override fun onResult(isConfirmed: Boolean?) {
            val activity = activityRef?.get() ?: return
            // A null result counts as refusal and takes the toast branch.
            val confirmed = isConfirmed ?: false
            if (BuildFlags.DEBUG) {
                Log.d(TAG, "showOnlyBrowsePrivacyDialog-isConfirmed:$confirmed")
            }
            if (confirmed) {
                activity.startLauncher()
            } else {
                Toast.makeText(
                    activity.applicationContext,
                    R.string.swanapp_tip_need_agree_privacy,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Runs after either branch, so this activity never stays on screen once a choice is
            // made.
            activity.finish()
            activityRef = null
        }
    }

    companion object {
        private const val TAG = "SwanAppPrivacyActivity"
    }
}
