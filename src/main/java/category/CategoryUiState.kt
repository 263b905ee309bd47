package category

import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity

data class CategoryUiState(
    val state: Int?,
    val data: AggregatorEntity?
) {
    // Equality is by identity, not by value.
    override fun equals(other: Any?): Boolean = super.equals(other)

    /**
     * Identity-based, matching equals.
     */
    override fun hashCode(): Int = super.hashCode()

    companion object
}
