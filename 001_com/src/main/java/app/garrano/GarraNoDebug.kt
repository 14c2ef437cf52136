/*
 * Listens on a TCP socket for lines of text and, for each line read, posts
 * RecommendTitleContract.onDebugSignal() to the main handler. Host, port and retry delay are read
 * from AppPreferences on every access, so stored changes apply from the next connect attempt.
 * start() marks the shared isRunning flag, then hands one loop to a single-thread executor. That
 * loop retries failed connects after a delay and clears isRunning when it stops.
 */
package app.garrano

import feature.FeatureGate
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import log.SwanLog
import okio.buffer
import okio.source
import preferences.AppPreferences
import runtime.SwanAppRuntime

/**
 * Debug features only !
 */
object GarraNoDebug {
    /**
     * Tasks from start() run in turn on one thread, created on first access.
     */
    val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }
    const val DEFAULT_RETRY_DELAY = 1
    const val KEY_ENABLE = "GarraNoDebug_enable"
    const val KEY_RETRY_DELAY = "GarraNoDebug_retry_delay"
    const val KEY_SIGNAL_HOST = "GarraNoDebug_signal_from_socket_host"
    const val KEY_SIGNAL_PORT = "GarraNoDebug_signal_from_socket_port"
    const val TAG = "GarraNoDebug"
    /**
     * Lets start() refuse to queue a second loop while one is marked active.
     */
    var isRunning = false

    // Always off in this build; the stored flag is written but not read back.
    var isEnabled: Boolean
        get() = false
        set(enable) {
            AppPreferences.getDefault().putBoolean(KEY_ENABLE, enable)
            if (enable) {
                start()
            }
        }

    var retryDelay: Int
        get() = AppPreferences.getDefault().getInt(KEY_RETRY_DELAY, DEFAULT_RETRY_DELAY)
        set(value) {
            AppPreferences.getDefault().putInt(KEY_RETRY_DELAY, value)
        }

    var signalHost: String
        get() = AppPreferences.getDefault().getString(KEY_SIGNAL_HOST, "") ?: ""
        set(value) {
            AppPreferences.getDefault().putString(KEY_SIGNAL_HOST, value)
        }

    var signalPort: Int
        get() = AppPreferences.getDefault().getInt(KEY_SIGNAL_PORT, 54321)
        set(value) {
            AppPreferences.getDefault().putInt(KEY_SIGNAL_PORT, value)
        }

    fun start() {
        // Returns without work if a loop is active, the flag is off or FeatureGate is closed.
        if (isRunning || !isEnabled || !FeatureGate.isOpen()) {
            return
        }
        // Set before queuing so a repeat call made before the worker starts is refused.
        GarraNoDebug.isRunning = true
        executor.execute {
            while (true) {
                // Checked before each attempt so clearing the flag stops further retries.
                if (!isEnabled) {
                    isRunning = false
                    break
                }
                try {
                    val source = SocketChannel.open(InetSocketAddress(signalHost, signalPort))
                        ?.socket()?.source()?.buffer()
                    // A missing channel, socket or stream is retried like a failed connect
                    if (source != null) {
                        // use closes the source, and with it the socket, on normal end or on a
                        // throw.
                        source.use { reader ->
                            SwanLog.i(TAG, "socket reading msg...")
                            while (isEnabled) {
                                // Any line triggers the same signal; its text is only logged, and
                                // null means the peer closed.
                                val message = reader.readUtf8Line()
                                if (message != null) {
                                    SwanLog.i(TAG, "read line: msg=$message")
                                    SwanAppRuntime.getMainHandler().post {
                                        RecommendTitleContract.onDebugSignal()
                                    }
                                } else {
                                    break
                                }
                            }
                            SwanLog.i(TAG, "socket close")
                        }
                        // A connection that ends without error finishes the loop; only thrown
                        // errors fall through to the retry below.
                        isRunning = false
                        break
                    }
                } catch (tr: Throwable) {
                    // Catching Throwable sends both connect failures and read errors to the retry.
                    SwanLog.i(TAG, "socket connect err => $tr")
                }
                SwanLog.i(TAG, "socket retry with delay $retryDelay in SECONDS")
                // With the default retryDelay of 1 this sleeps 1000 ms before reconnecting.
                Thread.sleep(TimeUnit.SECONDS.toMillis(retryDelay.toLong()))
            }
        }
    }
}
