/*
 * Maps a level-two category filter to its name, so it can be used as text.
 */
package app.productlisting

import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter

object LevelTwoCategoryNameMapper : Function1<LevelTwoCategoryFilter, CharSequence> {
	override fun invoke(filter: LevelTwoCategoryFilter): CharSequence = filter.name
}
