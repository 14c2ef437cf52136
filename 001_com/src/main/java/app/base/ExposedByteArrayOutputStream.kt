/*
 * Byte output stream that exposes its live backing array; only the first size() bytes hold data.
 */
package app.base

import java.io.ByteArrayOutputStream

internal class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    val buffer: ByteArray
        get() = buf
}
