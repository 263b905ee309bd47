/*
 * Singleton subject relaying CartFlutterData objects to observers subscribed when each is emitted.
 */
package com.cysanex.base.helper.core

import com.jalladex.persistence.data.checkout.cart.CartFlutterData

import io.reactivex.rxjava3.subjects.PublishSubject

object CartFlutterDataController {
    val cartFlutterDataPublishSubject: PublishSubject<CartFlutterData> = PublishSubject.create()

}
