/*
 * Declares the two address requests Flutter can make of the host and binds them to message
 * channels. setUp registers one BasicMessageChannel per method, named with an optional suffix and
 * using AddressMessageCodec. Each handler calls the api method, and when its callback fires it
 * replies with WrapperUtils' one-element success list or three-element error list. Passing a null
 * api clears both handlers. setUp must run before Flutter sends on these channels, otherwise no
 * handler answers them.
 */
package app.address.flutter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Interface that handles address messages from Flutter. */
interface AddressSelectionApi {
    /**
     * Each call of the callback sends one reply to Flutter, and a successful null reaches Flutter
     * as a list holding null.
     */
    fun showAddressSelectionScreen(callback: (Result<CartDeliveryAddressInfo?>) -> Unit)
    fun getSelectedAddress(callback: (Result<CartDeliveryAddressInfo?>) -> Unit)

    companion object {
        /** The codec used by AddressSelectionApi. */
        val codec: MessageCodec<Any?> by lazy {
            AddressMessageCodec
        }
        /** Sets up an instance of `AddressSelectionApi` to handle messages through the `binaryMessenger`. */
        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: AddressSelectionApi?, messageChannelSuffix: String = "") {
            // A suffix "x" makes each channel name end in ".x", while an empty suffix keeps the
            // base names, so separately suffixed setups use distinct channels.
            val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.teldatec.MafAddressesFlutterCommunicationsInterface.showAddressSelectionScreen$separatedMessageChannelSuffix",
                    codec
                )
                if (api != null) {
                    // The incoming message is ignored because neither api method takes arguments.
                    channel.setMessageHandler { _, reply ->
                        api.showAddressSelectionScreen{ result: Result<CartDeliveryAddressInfo?> ->
                            val error = result.exceptionOrNull()
                            if (error != null) {
                                reply.reply(WrapperUtils.wrapError(error))
                            } else {
                                val data = result.getOrNull()
                                reply.reply(WrapperUtils.wrapResult(data))
                            }
                        }
                    }
                } else {
                    // Clearing the handler unregisters whatever api was previously bound to this
                    // channel name.
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.teldatec.MafAddressesFlutterCommunicationsInterface.getSelectedAddress$separatedMessageChannelSuffix",
                    codec
                )
                if (api != null) {
                    // Uses the same reply shape as the first channel: an error list on failure,
                    // otherwise the result wrapped in a one-element list.
                    channel.setMessageHandler { _, reply ->
                        api.getSelectedAddress{ result: Result<CartDeliveryAddressInfo?> ->
                            val error = result.exceptionOrNull()
                            if (error != null) {
                                reply.reply(WrapperUtils.wrapError(error))
                            } else {
                                val data = result.getOrNull()
                                reply.reply(WrapperUtils.wrapResult(data))
                            }
                        }
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
