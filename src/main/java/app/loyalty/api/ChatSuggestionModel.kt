/*
 * Mutable holder for a suggestion's text, image URL and search keyword, all nullable.
 */
package app.loyalty.api

data class ChatSuggestionModel(
    var text: String?,
    var imageUrl: String?,
    var searchKeyWord: String?
)
