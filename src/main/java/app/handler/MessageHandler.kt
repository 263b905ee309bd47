/*
 * Base class for handlers of InStorePaymentIds, each with a start and end index.
 */
package app.handler

import app.basket.InStorePaymentIds

abstract class MessageHandler(
    @JvmField val startIndex: Int,
    @JvmField val endIndex: Int
) {
    abstract fun handle(message: InStorePaymentIds)
}
