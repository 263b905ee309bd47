/*
 * Receives Flutter-to-host calls. setUp registers one BasicMessageChannel handler per interface
 * method; each handler decodes a positional argument list, calls the given FlutterHostApi and
 * replies with an envelope. A success reply is a one-item list holding the return value or null,
 * and a throw is caught and sent as the code, message and details list from wrapError. Passing
 * null as api removes the handlers, and the messenger and suffix must match the ones the Dart side
 * uses.
 */
package app.flutter.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Flutter calls into the host. */
interface FlutterHostApi {
    fun loadConfiguration(configuration: Configuration)
    fun navigateTo(routeName: String, arg: Map<String, Any?>?)
    fun setLanguage(languageCode: String)
    fun invokeMethod(method: String, arg: Map<String, Any?>?): Any?
    fun trackEvent(event: AnalyticEvent)

    /**
     * Lazy only defers getting the FlutterHostCodec singleton; setUp hands it to every channel it
     * creates.
     */
    companion object {
        /** The codec used by FlutterHostApi. */
        val codec: MessageCodec<Any?> by lazy {
            FlutterHostCodec
        }

        /** Sets up an instance of `FlutterHostApi` to handle messages through the `binaryMessenger`. */
        fun setUp(binaryMessenger: BinaryMessenger, api: FlutterHostApi?, messageChannelSuffix: String = "") {
            // A dot goes before the suffix only when one is given, so with "" each channel name
            // ends in its method name.
            val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            // The names use the FlutterHostChannel prefix, not the interface name, and must equal
            // the names the Dart caller sends on.
            val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.carrefour_base.FlutterHostChannel.navigateTo$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Setting a handler on a name replaces any handler already set for that name on
                // this messenger, so calling setUp again swaps in the new api.
                channel.setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // Arguments are read by position: item 0 is the route name and item 1 is a map
                    // that may be null.
                    val routeNameArg = args[0] as String
                    val argArg = args[1] as Map<String, Any?>?
                    var wrapped: List<Any?>
                    try {
                        api.navigateTo(routeNameArg, argArg)
                        // A void call succeeds with a one-item list holding null, and the caller
                        // reads it as success because it has fewer than two items.
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        // Any Throwable is caught here. A FlutterError keeps its own code, message
                        // and details, and any other throwable is reported by class name, text,
                        // cause and stack trace.
                        wrapped = wrapError(exception)
                    }
                    reply.reply(wrapped)
                }
            } else {
                // With no handler, a message on this name gets a null reply instead of an
                // envelope.
                channel.setMessageHandler (null)
            }
            val channel1 = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.carrefour_base.FlutterHostChannel.loadConfiguration$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel1.setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    val configurationArg = args[0] as Configuration
                    var wrapped: List<Any?>
                    try {
                        api.loadConfiguration(configurationArg)
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = wrapError(exception)
                    }
                    reply.reply(wrapped)
                }
            } else {
                channel1.setMessageHandler (null)
            }
            val channel2 = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.carrefour_base.FlutterHostChannel.setLanguage$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel2.setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    val languageCodeArg = args[0] as String
                    var wrapped: List<Any?>
                    try {
                        api.setLanguage(languageCodeArg)
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = wrapError(exception)
                    }
                    reply.reply(wrapped)
                }
            } else {
                channel2.setMessageHandler (null)
            }
            val channel3 = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.carrefour_base.FlutterHostChannel.invokeMethod$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel3.setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    val methodArg = args[0] as String
                    val argArg = args[1] as Map<String, Any?>?
                    var wrapped: List<Any?>
                    try {
                        // The return value is wrapped even when null, so a success reply stays one
                        // item long.
                        wrapped = listOf<Any?>(api.invokeMethod(methodArg, argArg))
                    } catch (exception: Throwable) {
                        wrapped = wrapError(exception)
                    }
                    reply.reply(wrapped)
                }
            } else {
                channel3.setMessageHandler (null)
            }
            val channel4 = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.carrefour_base.FlutterHostChannel.trackEvent$separatedMessageChannelSuffix", codec)
            if (api != null) {
                channel4.setMessageHandler { message, reply ->
                    val args = message as List<Any?>
                    // The event arrives already rebuilt into an AnalyticEvent by the codec's
                    // custom tag, not as a raw list.
                    val eventArg = args[0] as AnalyticEvent
                    var wrapped: List<Any?>
                    try {
                        api.trackEvent(eventArg)
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        wrapped = wrapError(exception)
                    }
                    reply.reply(wrapped)
                }
            } else {
                channel4.setMessageHandler (null)
            }
        }
    }
}
