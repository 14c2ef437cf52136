package app.base

import java.io.File
import java.io.IOException

/**
 * The base of the file-system failures: the file, an optional second file and an optional reason,
 * which also make up the message (see buildMessage).
 */
open class FileSystemFailure(
    val file: File, val other: File? = null, val reason: String? = null
) : IOException(buildMessage(file, other, reason))
