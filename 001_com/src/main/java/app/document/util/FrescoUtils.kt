/*
 * Sets up Fresco. initFrescoIfNeeded checks Fresco's own initialized flag before delegating to the
 * app services.
 */
package app.document.util

import android.content.Context
import app.facade.SwanAppServices
import com.facebook.drawee.backends.pipeline.Fresco

object FrescoUtils {
    const val TAG: String = "SwanFrescoUtils"

    fun initFrescoIfNeeded(context: Context) {
        if (!Fresco.hasBeenInitialized()) {
            initFresco(context)
        }
    }

    /**
     * Skips the initialized check, so every call reaches the service.
     */
    fun initFresco(context: Context) {
        SwanAppServices.get().initFresco(context)
    }
}
