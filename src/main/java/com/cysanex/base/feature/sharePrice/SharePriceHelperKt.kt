/*
 * Gives any PriceContract a share state: only SharePriceContract instances go through
 * SharePriceHelper, every other contract is NO_SHARE_PRODUCT.
 */
@file:JvmName("SharePriceHelperKt")

package com.cysanex.base.feature.sharePrice

import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.SharePriceContract

fun PriceContract.shareState(): SharePriceState =
    if (this is SharePriceContract) {
        SharePriceHelper.getShareState(this)
    } else {
        SharePriceState.NO_SHARE_PRODUCT
    }
