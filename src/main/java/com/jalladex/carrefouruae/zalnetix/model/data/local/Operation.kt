/*
 * Sealed set of order operations; each case is Parcelable so it can travel in a Bundle, and a when
 * over Operation needs no else branch.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.local

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Operation {

    @Parcelize
    data class OrderDetail(
            val orderInfo: FtgOrderInfo,
            private val noToolBar: Boolean,
            val noPayment: Boolean,
            val noStatus: Boolean,
            val isFromOrderList: Boolean = false
    ) : Operation(), Parcelable

    @Parcelize
    data class OrderConfirmation(
            val orderInfo: FtgOrderInfo,
            val additionalInfo: FtgAdditionalInfo
    ) : Operation(), Parcelable

}
