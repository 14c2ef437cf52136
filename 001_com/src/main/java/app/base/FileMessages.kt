/*
 * Joins a file, an optional second file and an optional reason into one message, for example "a ->
 * b: exists".
 */
package app.base

import java.io.File

fun buildMessage(file: File, other: File?, reason: String?): String {
    val sb = StringBuilder(file.toString())
    if (other != null) {
        sb.append(" -> ").append(other)
    }
    if (reason != null) {
        sb.append(": ").append(reason)
    }
    return sb.toString()
}

fun formatMessage(file:File,other: File?,reason: String?):String = buildMessage(file,other,reason)
