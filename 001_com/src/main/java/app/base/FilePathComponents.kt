package app.base

import java.io.File

/**
 * Components of the path. Contains three parts:
 * 1) root (stored as file),
 * 2) name elements (as list of files)
 * 3) separators between name elements (ignored in this implementation)
 *
 * @property root path component prefix object (may be an empty string)
 * @property segments list of name elements
 */
internal data class FilePathComponents(val root: File, val segments: List<File>) {
    /**
     * Path of the root component (may be an empty string)
     */
    val rootPath: String
        get() = root.path

    /**
     * Count of name elements
     */
    val segmentCount: Int
        get() = segments.size

    /**
     * Whether there is root component
     */
    val hasRoot: Boolean
        get() = root.path.isNotEmpty()

    /**
     * @throws IllegalArgumentException
     */
    fun subPath(startIndex: Int, endIndex: Int): File {
        // Requires 0 <= startIndex <= endIndex <= segmentCount. Equal indices are allowed and give
        // an empty path.
        if (startIndex < 0 || startIndex > endIndex || endIndex > segmentCount) {
            throw IllegalArgumentException()
        }
        // The root is never included, so the result is relative. For example, segments [a, b, c]
        // and subPath(1, 3) give "b/c" with "/" as separator.
        return File(segments.subList(startIndex, endIndex).joinToString(File.separator))
    }
}
