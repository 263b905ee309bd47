package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Launches a job that waits 1.2 seconds and then hands the product code to the cold-cut view.
 */
internal fun ProductDetailFragment.coldCutLaunchContinuation(
    scope: CoroutineScope,
    productCode: String,
): Job =
    scope.launch {
        // The delay runs in the given scope, so cancelling that scope before 1200 ms drops the
        // call.
        delay(1200)
        viewBinding.coldCutView.showForProduct(productCode)
    }
