/*
 * Sends buy-again requests over Retrofit, reading store, language, area and coordinates from
 * BaseSharedPreferences on every call so the latest saved values are used. The first method always
 * calls the preview endpoint. The second picks between the newer add-items API and the bulk-add
 * endpoint through a feature toggle read at call time.
 */
package app.postorder.api

import app.postorder.api2.BuyAgainPreviewApi
import app.postorder.api2.CartAddItemsApi
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewRequest
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewResponse
import javax.inject.Inject
import retrofit2.Response

class BuyAgainRemoteDataManagerImpl @Inject constructor(
    private val baseSharedPreferences: BaseSharedPreferences,
    private val services: BuyAgainPreviewApi,
    private val servicesV3: CartAddItemsApi
) : BuyAgainRemoteDataManager {

    /**
     * Only this variant also sends lm, taken from isEnabled() in preferences.
     */
    override suspend fun fetchBuyAgainPreview(addToCartRequest: BuyAgainPreviewRequest): Response<BuyAgainPreviewResponse> =
        services.preview(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            lang = baseSharedPreferences.getCurrentLanguage(),
            lm = baseSharedPreferences.isEnabled(),
            areaCode = baseSharedPreferences.getUserArea(),
            latitude = baseSharedPreferences.getLatitude(),
            longitude = baseSharedPreferences.getLongitude(),
            buyAgainPreviewRequest = addToCartRequest
        )

    /**
     * Because the toggle is checked on each call, flipping it switches the endpoint on the next
     * request without rebuilding this object.
     */
    override suspend fun fetchBuyAgainPreviewV2(addToCartRequest: BuyAgainPreviewRequest): Response<BuyAgainPreviewResponse> =
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            // Toggle on: calls CartAddItemsApi with isCartRequired fixed to false and no lm value.
            servicesV3.addItems(
                storeId = baseSharedPreferences.tryToGetStoreID(),
                lang = baseSharedPreferences.getCurrentLanguage(),
                areaCode = baseSharedPreferences.getUserArea(),
                latitude = baseSharedPreferences.getLatitude(),
                longitude = baseSharedPreferences.getLongitude(),
                isCartRequired = false,
                buyAgainPreviewRequest = addToCartRequest
            )
        } else {
            // Toggle off: sends the same request to the older API's addBulk, which takes neither
            // lm nor isCartRequired.
            services.addBulk(
                storeId = baseSharedPreferences.tryToGetStoreID(),
                lang = baseSharedPreferences.getCurrentLanguage(),
                areaCode = baseSharedPreferences.getUserArea(),
                latitude = baseSharedPreferences.getLatitude(),
                longitude = baseSharedPreferences.getLongitude(),
                buyAgainPreviewRequest = addToCartRequest
            )
        }

}
