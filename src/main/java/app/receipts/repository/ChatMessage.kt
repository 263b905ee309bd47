package app.receipts.repository

import android.content.Context

/**
 * One message of the assistant chat: a text (given as is, or as a string resource), who wrote it,
 * and, for a reply with a recipe, the recipe's dish, ingredients and steps.
 */
data class ChatMessage(
    val text: String? = null,
    val msgRes: Int? = null,
    val author: ChatAuthor = ChatAuthor.AgentAuthor(),
    val recipeContent: RecipeChatContent? = null
) {
    /** The message's text; the resource's text when it was given as one; empty for a recipe alone. */
    fun getText(context: Context): String = text ?: msgRes?.let { context.getString(it) } ?: ""
}

/** A recipe the assistant answered with: the dish, the products for its ingredients, and its steps. */
data class RecipeChatContent(
    val title: String,
    val items: List<ProductIngredient>?,
    val steps: List<String>?
)
