package fileutils

import java.io.InputStream
import java.io.OutputStream

/**
 * Copies this stream to the given output [out] stream, returns the number of bytes copied.
 *
 * Note that this method does not close any streams, so close them manually to avoid resource leaks.
 */
fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    // Long, because the total may exceed Int.MAX_VALUE.
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // read returns -1 only at end of stream; reads of 0 bytes keep the loop going.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}
