/*
 * Extends Flutter's StandardMessageCodec so CartDeliveryAddressInfo can cross the channel. Writing
 * emits type byte 128 and then the object's three-field list. Reading that byte decodes the next
 * value as a list and rebuilds the object, and all other values use the standard encoding.
 */
package app.address.flutter

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object AddressMessageCodec: StandardMessageCodec()  {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> {
                // A value that is not a list decodes to null instead of throwing, but fromList
                // still throws on bad entries.
                return(readValue(buffer) as? List<Any?>)?.let {
                    CartDeliveryAddressInfo.fromList(it)
                }
            }

            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        when (value) {
            is CartDeliveryAddressInfo -> {
                stream.write(128)
                writeValue(stream, value.toList())
            }

            else -> super.writeValue(stream, value)
        }
    }
}
