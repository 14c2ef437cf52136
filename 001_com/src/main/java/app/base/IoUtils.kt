/*
 * Runs a block on a resource and then closes it, keeping the block's own exception as the primary
 * one.
 */
package app.base

import java.io.Closeable
import platform.InlineOnly
import platform.apiVersionIsAtLeast

@PublishedApi
@SinceKotlin("1.1")
internal fun Closeable?.closeFinally(cause: Throwable?) = when {
    this == null -> {
    }
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

@InlineOnly
public inline fun <T : Closeable?, R> T.useResource(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        when {
            // If the version check fails and the block threw, a close error is dropped instead of
            // being suppressed.
            apiVersionIsAtLeast(1, 1, 0) -> closeFinally(exception)
            this == null -> {
            }
            exception == null -> close()
            else ->
                try {
                    close()
                } catch (closeException: Throwable) {
                    // a failure on close is ignored; the original exception is rethrown
                }
        }
    }
}
