package app.loyalty.api

/**
 * The assistant's configuration from the feature toggles (maf_retail.assistant.config): the
 * suggestions offered under the greeting.
 */
data class ChatSuggestionConfig(
    val items: List<ChatSuggestionModel>?
)
