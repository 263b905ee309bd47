/*
 * Builds the ApiError used when a channel reply isn't a list; it names the channel and has empty
 * details.
 */
package app.address.bridge

internal object ChannelErrorFactory {
    fun channelError(channelName: String): ApiError = buildChannelError(channelName)

    private fun buildChannelError(channelName: String): ApiError {
        return ApiError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
    }
}
