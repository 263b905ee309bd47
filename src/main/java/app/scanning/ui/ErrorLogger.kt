/*
 * Adapts Logger.error to an RxJava Consumer, so it can be passed directly as an onError handler.
 */
package app.scanning.ui

import logging.Logger

object ErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    fun logError(e: Throwable) {
        Logger.error(e)
    }

    override fun accept(item: Throwable) {
        logError(item)
    }

}
