package com.cysanex.base.helper.core

import jn0.b_2

object PaymentWalletController {
    /**
     * A val on a singleton, so every caller shares this one holder.
     */
    val PaymentWalletPublishSubject: b_2<PaymentWalletViewState> = b_2.d()

}
