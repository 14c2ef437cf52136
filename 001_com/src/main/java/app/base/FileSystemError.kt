/*
 * Failure type built from a file, an optional second file and a reason.
 */
package app.base

import java.io.File

class FileSystemError(
    file: File, other: File? = null, reason: String? = null
) : FileSystemFailure(file, other, reason)
