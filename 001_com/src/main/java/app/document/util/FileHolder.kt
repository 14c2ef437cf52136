/*
 * Mutable box for an optional File that can be set or replaced after the holder is created.
 */
package app.document.util

import java.io.File

class FileHolder(
    var file: File? = null
)
