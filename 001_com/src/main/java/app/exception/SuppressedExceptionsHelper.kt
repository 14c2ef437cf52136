package app.exception

import on0.PlatformHelper

internal open class SuppressedExceptionsHelper : PlatformHelper() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from API 19 on. Older devices use the PlatformHelper
        // fallback.
        if (isSdkAtLeast(19)) cause.addSuppressed(exception)
        else super.addSuppressed(cause, exception)
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        return if (isSdkAtLeast(19)) exception.suppressed.toList()
        else super.getSuppressed(exception)
    }

    /**
     * Determines whether the SDK is at least the given [apiLevel].
     */
    fun isSdkAtLeast(apiLevel: Int): Boolean {
        // null SDK means we're running on a JVM. By default we assume features
        // are present
        val sdk = AndroidSdk.SDK_INT
        // On a JVM the SDK is null, and every level counts as available.
        return sdk == null || sdk >= apiLevel
    }

    /**
     * Android SDK version.
     *
     * Null if we're running on a JVM rather than device ART.
     */
    object AndroidSdk {
        @JvmField
        val SDK_INT: Int? = try {
            // Reflection is used so this loads off-device too. Any failure, a non-Int or a value
            // of 0 or less all become null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
