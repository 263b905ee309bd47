package app.receipts.repository

/**
 * What the assistant chat shows: the conversation so far (null before the first message), whether a
 * reply is awaited, and whether the last request failed.
 */
data class CarrefourAssistantState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    var messages: MutableList<ChatMessage>? = null
) {
    /** Appends a message to the conversation, starting it when there is none yet. */
    fun addMessage(message: ChatMessage) {
        val list = messages ?: ArrayList<ChatMessage>().also { messages = it }
        list.add(message)
    }

    /** The empty-state picture shows until the conversation has its first message. */
    val isVisible: Boolean get() = messages.isNullOrEmpty() && !isLoading
}
