package app.productlisting

import at0.a_2
import io.reactivex.rxjava3.functions.Consumer

/** Logs the error. */
object CategoryErrorLogger : Consumer<Throwable> {
	/**
	 * Only hands the throwable to a_2.d; nothing is rethrown.
	 */
	override fun accept(t: Throwable) {
		a_2.d(t)
	}
}
