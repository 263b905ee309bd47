package adapter

import wishlist.compose.TagLoadingPageEventDataWrapper

/**
 * Hands the tags typed on the tag creation page to [onTagsSubmitted] when the shopper submits them;
 * the loading page's progress starts again from zero for each submission.
 */
class TagsAdapter(
    private val onTagsSubmitted: (List<String>) -> Unit,
    private val progressState: TagLoadingPageEventDataWrapper,
) {
    fun onSubmit(tags: List<String>) {
        progressState.progressPercent.value = 0f
        onTagsSubmitted(tags.toList())
    }
}
