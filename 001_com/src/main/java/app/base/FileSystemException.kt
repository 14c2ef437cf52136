/*
 * Failure type for a file, an optional related file and an optional reason.
 */
package app.base

import java.io.File

class FileSystemException(
    file: File, other: File? = null, reason: String? = null
) : FileSystemFailure(file, other, reason)
