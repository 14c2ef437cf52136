/*
 * Builds CancellationException instances with a cause attached through initCause, because its
 * constructor accepts only a message.
 */
package app.coroutine

import java.util.concurrent.CancellationException

import on0.f_2

@f_2
@SinceKotlin(version = "1.4")
public fun CancellationException(message: String?, cause: Throwable?): CancellationException {
    return CancellationException(message).apply { initCause(cause) }
}

@f_2
@SinceKotlin(version = "1.4")
public fun CancellationException(cause: Throwable?): CancellationException {
    // The message is cause.toString(), or null when there is no cause.
    return CancellationException(cause?.toString()).apply { initCause(cause) }
}

@SinceKotlin(version = "1.4")
public fun noOp() {
}
