/*
 * Sends host-to-Flutter calls over message channels and turns each reply into a Kotlin Result.
 * Each method builds its channel name from a fixed prefix, the method name and the optional
 * suffix, opens a BasicMessageChannel with the shared codec, and sends its arguments as a
 * positional list. A reply list with more than one item is read as an error of code, message and
 * details, a one-item list is success, and any other reply means nothing answered on that channel.
 */
package app.flutter.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Channels and calls to Flutter
 */
class FlutterApiChannel(
  private val binaryMessenger: BinaryMessenger,
  private val messageChannelSuffix: String = "",
) {
    /**
     * Lazy only defers the first lookup of the FlutterApiCodec singleton, so every channel built
     * here encodes custom types the same way.
     */
    companion object {
        /** The codec used by FlutterApiChannel. */
        val codec: MessageCodec<Any?> by lazy {
            FlutterApiCodec
        }
    }
    fun loadConfiguration(configurationArg: Configuration, callback: (Result<Unit>) -> Unit) {
        // A suffix of "main" gives a name ending in ".loadConfiguration.main", while an empty
        // suffix adds no trailing dot; the Dart side must listen on exactly this name.
        val channelName = "dev.flutter.pigeon.carrefour_base.FlutterApiChannel.loadConfiguration${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
        // The send is asynchronous: the lambda runs once the reply arrives, and the Configuration
        // travels as the only list item, encoded under the codec's custom tag.
        channel.send(listOf(configurationArg)) {
            if (it is List<*>) {
              if (it.size > 1) {
                    // Items 0 and 1 are cast to non-null String and item 2 may be null, so the
                    // Dart side must fill in both the code and the message.
                    callback(
                        Result.failure(
                            FlutterError(
                              it[0] as String,
                              it[1] as String,
                              it[2] as String?
                            )
                        )
                    )
             } else {
                        callback(Result.success(Unit))
                    }
            } else {
                // A non-list reply, such as the null that arrives when no Dart handler is
                // registered, becomes the channel-error from createChannelError.
                callback(Result.failure(createChannelError(channelName)))
            }
        }
    }
    fun navigateTo(routeNameArg: String, dartResultArg: DartCallResult?, callback: (Result<Unit>) -> Unit) {
        val channelName = "dev.flutter.pigeon.carrefour_base.FlutterApiChannel.navigateTo${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
        // A null dartResultArg is still sent as the second item, so the Dart side always receives
        // two positional arguments.
        channel.send(listOf(routeNameArg, dartResultArg)) {
            if (it is List<*>) {
              if (it.size > 1) {
                    callback(
                        Result.failure(
                            FlutterError(
                              it[0] as String,
                              it[1] as String,
                              it[2] as String?
                            )
                        )
                    )
             } else {
                        callback(Result.success(Unit))
                    }
            } else {
                callback(Result.failure(createChannelError(channelName)))
            }
        }
    }
    fun setLanguage(languageCodeArg: String, callback: (Result<Unit>) -> Unit) {
        val channelName = "dev.flutter.pigeon.carrefour_base.FlutterApiChannel.setLanguage${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
        channel.send(listOf(languageCodeArg)) {
            if (it is List<*>) {
              if (it.size > 1) {
                    callback(
                        Result.failure(
                            FlutterError(
                              it[0] as String,
                              it[1] as String,
                              it[2] as String?
                            )
                        )
                    )
             } else {
                        callback(Result.success(Unit))
                    }
            } else {
                callback(Result.failure(createChannelError(channelName)))
            }
        }
    }
    fun invokeMethod(methodArg: String, argsArg: Map<String, Any?>?, callback: (Result<Any?>) -> Unit) {
        val channelName = "dev.flutter.pigeon.carrefour_base.FlutterApiChannel.invokeMethod${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
        channel.send(listOf(methodArg, argsArg)) {
            if (it is List<*>) {
              if (it.size > 1) {
                    callback(
                        Result.failure(
                            FlutterError(
                              it[0] as String,
                              it[1] as String,
                              it[2] as String?
                            )
                        )
                    )
             } else {
                        // Item 0 is the Dart return value and may itself be null, so
                        // Result.success(null) is a normal outcome.
                        callback(Result.success(it[0]))
                    }
            } else {
                callback(Result.failure(createChannelError(channelName)))
            }
        }
    }
}
