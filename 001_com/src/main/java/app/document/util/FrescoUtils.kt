package app.document.util

import android.content.Context
import app.drawee.TitleInspirationDialog
import app.facade.SwanAppServices

object FrescoUtils {
    const val TAG: String = "SwanFrescoUtils"

    fun initFrescoIfNeeded(context: Context) {
        // Skips setup when it is already initialized, so repeat calls do nothing.
        if (!TitleInspirationDialog.isInitialized()) {
            initFresco(context)
        }
    }

    fun initFresco(context: Context) {
        SwanAppServices.Companion.get().initFresco(context)
    }
}
