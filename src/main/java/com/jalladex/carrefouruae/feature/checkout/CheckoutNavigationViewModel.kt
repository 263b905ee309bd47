package com.jalladex.carrefouruae.feature.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Where the checkout goes next: whether the customer switched the order to express delivery.
 */
class CheckoutNavigationViewModel : ViewModel() {

    private val expressEnabled = MutableLiveData(false)

    val expressEnabledLiveData: LiveData<Boolean> get() = expressEnabled

    fun setExpressEnabled(enabled: Boolean) {
        expressEnabled.value = enabled
    }
}
