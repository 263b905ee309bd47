/*
 * Fetches loyalty points for a cart, caches the last result and formats it for display.
 * fetchLoyaltyPoints hands the API call to execute, whose results go to
 * onLoyaltyPointsStateChanged. There, switchState receives three handlers that publish loading,
 * success or error wrappers on loyaltyPointsLiveData. Success replaces the cached
 * LoyaltyPointData, which formatPointsEarned later reads, and both success and error store the
 * caller's hideLoadingIndicatorOnResponse flag on the data.
 */
package app.cart2

import android.app.Application
import android.content.Context
import app.common.image.CashbackFormatter
import app.loyalty.api2.LoyaltyPointsApi
import com.jalladex.carrefouruae.api.model.loyaltypoint.LoyaltyPointData
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

class LoyaltyPointsViewModel(
        application: Application,
        schedulerProvider: SchedulerProvider,
        private val pointsEarnedAPI: LoyaltyPointsApi,
        private val baseSharedPreferences: BaseSharedPreferences
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Begins as an empty LoyaltyPointData rather than null; only a success replaces it, possibly
     * with null.
     */
    private var loyaltyPoints: LoyaltyPointData? = LoyaltyPointData()
    private var loyaltyPointsLiveData = SingleLiveEvent<DataWrapper<LoyaltyPointData>>()

    /**
     * Null or zero points give an empty string. Otherwise the toggles are tested in order and the
     * first match wins. With 12.5 points and cashback on, the cashback formatter is used; with
     * only my_club on, the amount is formatted with the point label; with no toggle on, the result
     * is empty.
     */
    fun formatPointsEarned(currencyName: String, context: Context): String {
        val pointsEarned = loyaltyPoints?.pointsEarned ?: 0.0
        if (pointsEarned != 0.0) {
            return when {
                FeatureToggleHelperImp.isFeatureSupported("cashback") -> CashbackFormatter.getFormattedCashBack(context, pointsEarned, currencyName)
                FeatureToggleHelperImp.isShareSupported() -> Product.formatPriceCurrency(context, pointsEarned, context.getString(R.string.point_label))
                FeatureToggleHelperImp.isFeatureSupported("my_club") -> Product.formatPriceCurrency(context, pointsEarned, context.getString(R.string.point_label))
                else -> ""
            }

        }
        return ""
    }

    fun fetchLoyaltyPoints(cartId: String, hashedPhoneNumber: String?, mshareEnable: Boolean?, hideLoadingIndicatorOnResponse: Boolean) {
        // Requests nothing unless one of the four loyalty toggles is on and a store is selected;
        // otherwise the live data keeps its previous value.
        if ((FeatureToggleHelperImp.isFeatureSupported("earnings") || FeatureToggleHelperImp.isFeatureSupported("my_club") || FeatureToggleHelperImp.isFeatureSupported("mshare") || FeatureToggleHelperImp.isFeatureSupported("cashback")) && baseSharedPreferences.hasStoreSelected()) {
            execute(false, pointsEarnedAPI.getLoyaltyPoints(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.currentLanguage, cartId, StringUtils2.getAreaCodeOrLocation(getApplication(), baseSharedPreferences.areaCode, baseSharedPreferences.location, baseSharedPreferences.region, true), hashedPhoneNumber, mshareEnable)) { result -> onLoyaltyPointsStateChanged(hideLoadingIndicatorOnResponse, result) }
        }

    }

    private fun onLoyaltyPointsStateChanged(hideLoadingIndicatorOnResponse: Boolean, responseDataWrapper: DataWrapper<LoyaltyPointData>) {
        // Each handler builds its value from responseDataWrapper, the wrapper passed to this
        // method.
        switchState(responseDataWrapper, { result -> onLoyaltyPointsLoading(responseDataWrapper, result) }, { result -> onLoyaltyPointsSuccess(responseDataWrapper, hideLoadingIndicatorOnResponse, result) }, { result -> onLoyaltyPointsError(hideLoadingIndicatorOnResponse, responseDataWrapper, result) })
    }

    fun getLoyaltyPoints(): LoyaltyPointData? {
        return loyaltyPoints
    }

    fun getLoyaltyPointsLiveData(): SingleLiveEvent<DataWrapper<LoyaltyPointData>> {
        return loyaltyPointsLiveData
    }

    private fun onLoyaltyPointsLoading(responseDataWrapper: DataWrapper<LoyaltyPointData>, result: DataWrapper<LoyaltyPointData>) {
        loyaltyPointsLiveData.value = responseDataWrapper.loading()
    }

    private fun onLoyaltyPointsSuccess(responseDataWrapper: DataWrapper<LoyaltyPointData>, hideLoadingIndicatorOnResponse: Boolean, success: DataWrapper<LoyaltyPointData>) {
        loyaltyPoints = responseDataWrapper.data
        // The flag is stored on the data so observers can decide on the progress bar. When the
        // data is null this step is skipped and the success carries null.
        loyaltyPoints?.setShouldHideProgressBar(hideLoadingIndicatorOnResponse)
        loyaltyPointsLiveData.setValue(responseDataWrapper.success(loyaltyPoints))
    }

    private fun onLoyaltyPointsError(hideLoadingIndicatorOnResponse: Boolean, responseDataWrapper: DataWrapper<LoyaltyPointData>, error: DataWrapper<LoyaltyPointData>) {
        loyaltyPoints?.setShouldHideProgressBar(hideLoadingIndicatorOnResponse)
        // The error wrapper carries the previously cached points and no message, so observers
        // still have the last known values.
        loyaltyPointsLiveData.value = responseDataWrapper.error(null, loyaltyPoints)
    }


}
