package app.productlisting

import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter

/** Maps a category filter to its display name. */
internal object CategoryFilterNameMapperCopy {
    /**
     * Same mapping as CategoryFilterNameMapper: the name is returned as is.
     */
    fun invoke(it: LevelTwoCategoryFilter): CharSequence = it.name
}
