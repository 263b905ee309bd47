/*
 * Singleton subject broadcasting PaymentWalletViewState values to currently subscribed observers.
 */
package com.cysanex.base.helper.core

import io.reactivex.rxjava3.subjects.PublishSubject

object PaymentWalletController {
    val paymentWalletPublishSubject: PublishSubject<PaymentWalletViewState> = PublishSubject.create()

}
