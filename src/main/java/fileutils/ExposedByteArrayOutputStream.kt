package fileutils

import java.io.ByteArrayOutputStream

/** Like [ByteArrayOutputStream], but doesn't copy the buffer when converting to a [ByteArray]. */
private class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * This is the internal array itself. It can be longer than size, and a later write may replace
     * it.
     */
    val buffer: ByteArray get() = buf
}
