package app.productlisting

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

/** Logs the error. */
object WishlistErrorLogger : Consumer<Throwable> {
	/**
	 * Only hands the throwable to Logger.e; nothing is rethrown.
	 */
	override fun accept(t: Throwable) {
		Logger.e(t)
	}
}
