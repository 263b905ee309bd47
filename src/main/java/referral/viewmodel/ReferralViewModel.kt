package referral.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.referral.ReferralCodes
import com.cysanex.base.utils.BaseSharedPreferences
import kotlinx.coroutines.launch
import logging.Logger
import referral.api.ReferralApi

/**
 * The referral screens' data: the user's referral offer (saved to the preferences the screens read
 * it from; dataChanges tells them it changed) and the coupons earned by the friends they invited.
 */
class ReferralViewModel(
    private val api: ReferralApi,
    private val preferences: BaseSharedPreferences
) : ViewModel() {

    private val _dataChanges = MutableLiveData<Boolean>()
    val dataChanges: LiveData<Boolean> get() = _dataChanges

    private val coupons = MutableLiveData<ReferralCodes?>()
    private val emptyState = MutableLiveData<Boolean>()

    fun getCoupons(): LiveData<ReferralCodes?> = coupons

    /** True when the coupons could not be loaded. */
    fun getEmptyState(): LiveData<Boolean> = emptyState

    fun loadReferralData() {
        viewModelScope.launch {
            try {
                val details = api.getReferralDetails().body()?.data ?: return@launch
                val discount = details.discount
                preferences.saveReferralDetails(
                    details.code.orEmpty(),
                    discount?.value ?: 0,
                    discount?.maxAmount?.toString().orEmpty()
                )
                _dataChanges.value = true
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    fun loadCoupons() {
        viewModelScope.launch {
            try {
                val response = api.getReferralCoupons()
                if (response.isSuccessful) {
                    coupons.value = response.body()
                } else {
                    emptyState.value = true
                }
            } catch (e: Exception) {
                Logger.logException(e)
                emptyState.value = true
            }
        }
    }
}
