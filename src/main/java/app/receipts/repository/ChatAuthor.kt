/*
 * Two author kinds mark a chat message as user input or an agent reply.
 */
package app.receipts.repository

sealed class ChatAuthor(private val label: String) {
    class InputAuthor : ChatAuthor("Input")
    class AgentAuthor : ChatAuthor("Agent")
}
