package app.productlisting

import android.view.View

/** Ignores the given view list. */
object DealsViewListIgnorer3 : Function1<List<@JvmSuppressWildcards View>, Unit> {
	/**
	 * Does nothing; the passed views are discarded.
	 */
	override fun invoke(views: List<View>) {
	}
}
