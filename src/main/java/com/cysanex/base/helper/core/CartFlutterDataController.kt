package com.cysanex.base.helper.core

import com.jalladex.persistence.data.checkout.cart.CartFlutterData

import jn0.b_2

object CartFlutterDataController {
    /**
     * A val on a singleton, so every caller gets this one holder.
     */
    val cartFlutterDataPublishSubject: b_2<CartFlutterData> = b_2.d()

}
