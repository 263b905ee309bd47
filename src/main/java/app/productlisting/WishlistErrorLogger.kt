package app.productlisting

import at0.a_2
import nm0.f_2

/** Logs the error. */
object WishlistErrorLogger : f_2<Throwable> {
	/**
	 * Only hands the throwable to a_2.d; nothing is rethrown.
	 */
	override fun accept(t: Throwable) {
		a_2.d(t)
	}
}
