/*
 * Extends the standard message codec so AnalyticEvent, Configuration and DartCallResult can cross
 * the channel. Each is written as a one-byte tag followed by its field list, and is read back by
 * matching the tag and rebuilding the object with fromList.
 */
package app.flutter.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal object FlutterApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (-128).toByte() -> {
                // The tag arrives as a signed byte, so the 128 written below reads back as -128;
                // if the value after it is not a list, the result is null.
                return (readValue(buffer) as? List<Any?>)?.let {
                    AnalyticEvent.fromList(it)
                }
            }
            (-127).toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    Configuration.fromList(it)
                }
            }
            (-126).toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    DartCallResult.fromList(it)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        when (value) {
            is AnalyticEvent -> {
                stream.write(128)
                // The field list goes back through this override, so any custom objects nested
                // inside it get their own tags.
                writeValue(stream, value.toList())
            }
            is Configuration -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }
            is DartCallResult -> {
                stream.write(130)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
