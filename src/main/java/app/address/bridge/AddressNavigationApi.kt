/*
 * Asks the Flutter side to open an address screen. navigateToScreen sends the screen's integer
 * value in a one-element list over a channel built on each call, and handleReply turns the reply
 * into a Result for the callback. All instances share one lazily created StandardMessageCodec.
 */
package app.address.bridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

class AddressNavigationApi(
  private val binaryMessenger: BinaryMessenger,
  private val messageChannelSuffix: String = "",
) {
  companion object {
    private val codecLazy: Lazy<StandardMessageCodec> = lazy {
      StandardMessageCodec()
    }
    val codec: MessageCodec<Any?> by codecLazy
  }

  fun navigateToScreen(screenArg: AddressScreen, callback: (Result<Unit>) -> Unit) {
        val channelName =
      "dev.flutter.pigeon.teldatec.MafAddressesNativeNavigationInterface.navigateToScreen" +
          if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(screenArg.value)) { it: Any? -> handleReply(callback, channelName, it) }
  }

  private fun handleReply(callback: (Result<Unit>) -> Unit, channelName: String, it: Any?) {
    if ((it is List<*>)) {
      // A reply of more than one element is an error in the order code, message, details; a
      // shorter list, even an empty one, counts as success.
      if (it.size > 1) {
        callback(
          Result.failure(
            ApiError(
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
      callback(Result.failure(ChannelErrorFactory.channelError(channelName)))
    }
  }
}
