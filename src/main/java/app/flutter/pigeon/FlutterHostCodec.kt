/*
 * Gives the host-side channels the same custom encoding as FlutterApiCodec. AnalyticEvent,
 * Configuration and DartCallResult each map to one tag, which is written as a byte before the
 * object's field list and matched on read to rebuild the object with fromList.
 */
package app.flutter.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

internal object FlutterHostCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (-128).toByte() -> {
                // The byte 128 written for AnalyticEvent reads back as the signed Byte -128; a
                // payload after the tag that is not a list yields null.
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
    /**
     * Values of any other type, including the field lists themselves, fall through to the standard
     * encoding, which calls back into this method for nested items.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        when (value) {
            is AnalyticEvent -> {
                stream.write(128)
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
