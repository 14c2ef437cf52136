package app.time

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime

/**
 * Converts `kotlin.time.Duration` to `java.time.Duration` without any loss of precision.
 */
@SinceKotlin("1.6")
public fun Duration.toJavaDuration(): java.time.Duration {
    // toComponents yields whole seconds plus a nanosecond part, so ofSeconds gets the exact value
    // with nothing rounded.
    return toComponents { seconds, nanoseconds -> java.time.Duration.ofSeconds(seconds, nanoseconds.toLong()) }
}

/**
 * Converts `java.time.Duration` to `kotlin.time.Duration` without any loss of precision.
 */
@SinceKotlin("1.6")
public fun java.time.Duration.toKotlinDuration(): Duration {
    // Java keeps nano in 0..999_999_999 even when negative, so adding works: -1.5s is seconds -2
    // plus nano 500_000_000.
    return seconds.seconds + nano.nanoseconds
}
