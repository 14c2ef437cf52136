/*
 * Shared buffer lengths of 512, 4096 and 8192 bytes.
 */
package app.base

object BufferSizes {
    const val BUFFER_SIZE_SMALL = 0x200 // 512B

    const val BUFFER_SIZE = 0x1000 // 4kB

    const val BUFFER_SIZE_LARGE = 0x2000 //8 kB
}
