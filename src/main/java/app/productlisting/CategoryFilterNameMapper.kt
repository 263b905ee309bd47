package app.productlisting

import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter

/** Maps a category filter to its display name. */
internal object CategoryFilterNameMapper {
    /**
     * Returns the filter name unchanged as the display text.
     */
    fun invoke(it: LevelTwoCategoryFilter): CharSequence = it.name
}
