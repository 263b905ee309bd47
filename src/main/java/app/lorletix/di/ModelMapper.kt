package app.lorletix.di

import app.payment.di.PaymentRequest
import app.payment.callbacks.LorleTixCallback

/**
 * Converts a digital-pay PaymentRequest into a LorleTixCallback.
 */
interface ModelMapper {
    fun map(paymentRequest: PaymentRequest): LorleTixCallback
}
