package sponsor

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.NotifyMeApi
import api.ProductServiceApi
import api.TokenService
import app.network.api.LoyaltyShareApi
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.FlexDataResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBannerResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferRequest
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.feature.address.remote.LoyaltyApi
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.HexUtils
import com.cysanex.base.utils.RxUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateOrDeactivateShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The product page's data: the product, its back-in-stock request, the SHARE offer and its
 * activation, the rich-media lookup and the promotion banners. The page reads each through its
 * live data as a DataWrapper (loading, success, error).
 */
class ProductDetailViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val authApi: TokenService,
    private val loyaltyApi: LoyaltyApi,
    private val productServiceApi: ProductServiceApi,
    private val notifyMeApi: NotifyMeApi,
    private val preferences: BaseSharedPreferences,
    private val loyaltyShareApi: LoyaltyShareApi
) : RemoteDataViewModel(application, schedulerProvider) {

    private val productLiveData = MutableLiveData<DataWrapper<ProductContract>>()
    private val notifyMeLiveData = MutableLiveData<DataWrapper<BaseResponse<Any>>>()
    private val shareOfferLiveData = MutableLiveData<DataWrapper<ShareOfferDetailResponse>>()
    private val flexDataLiveData = MutableLiveData<DataWrapper<FlexDataResponse>>()
    private val promotionBannerLiveData = MutableLiveData<DataWrapper<PromotionBannerResponse>>()
    private val shareCouponLiveData = MutableLiveData<DataWrapper<ActivateOrDeactivateShareCouponResponse>>()
    private val showRetry = ObservableBoolean(false)
    private val requests = CompositeDisposable()

    private var currentProduct: ProductContract? = null
    private var offerEndsText: String? = null

    val shareCouponResponse: LiveData<DataWrapper<ActivateOrDeactivateShareCouponResponse>>
        get() = shareCouponLiveData

    fun getProductLiveData(): LiveData<DataWrapper<ProductContract>> = productLiveData

    fun getNotifyMeLiveData(): LiveData<DataWrapper<BaseResponse<Any>>> = notifyMeLiveData

    fun getShareOfferLiveData(): LiveData<DataWrapper<ShareOfferDetailResponse>> = shareOfferLiveData

    fun getFlexDataLiveData(): LiveData<DataWrapper<FlexDataResponse>> = flexDataLiveData

    fun getPromotionBannerLiveData(): LiveData<DataWrapper<PromotionBannerResponse>> = promotionBannerLiveData

    /** Whether the page shows its retry view; the page sets it when a load fails and clears it on retry. */
    fun getShowRetry(): ObservableBoolean = showRetry

    fun setProduct(product: ProductContract?) {
        currentProduct = product
    }

    fun getCurrentProduct(): ProductContract? = currentProduct

    /** The "offer ends in %s days" text, localised by the page. */
    fun setOfferEndsText(text: String?) {
        offerEndsText = text
    }

    fun getOfferEndsText(): String? = offerEndsText

    /** Loads the product for the shopper's store, language and area (or location). */
    fun loadProduct(productId: String) {
        val source: Observable<ProductContract> = productServiceApi.getProduct(
            preferences.tryToGetStoreID(),
            preferences.getCurrentLanguage(),
            productId,
            areaHeaders()
        ).map { it }
        execute(true, source, productLiveData)
    }

    /** A product that is out of stock offers the back-in-stock request. */
    fun isNotifyMeEnabled(product: ProductContract?): Boolean {
        val status = product?.stock?.stockLevelStatus ?: return false
        return status.equals("outofstock", ignoreCase = true)
    }

    /**
     * Asks to be told when the product is back: the contact email stands as the user id, the
     * point of service as the SKU. A product on offer is sent as a stock update of that offer.
     */
    fun subscribeNotifyMe(productId: String, isOffer: Boolean?, productPos: String?, productType: String?, email: String) {
        execute(
            true,
            notifyMeApi.notifyMe(
                storeId = preferences.tryToGetStoreID(),
                language = preferences.getCurrentLanguage(),
                productId = productId,
                platform = "Android",
                skuId = productPos?.replace("_", ""),
                isLoggedIn = !preferences.isGuest(),
                isStockUpdate = isOffer == true || productType != null,
                key = areaHeaders(),
                userArea = preferences.getUserArea(),
                userId = email,
                applicationType = "Android"
            ),
            notifyMeLiveData
        )
    }

    /** The SHARE offer on the product for the shopper's loyalty card, for one unit at the given price. */
    fun loadShareOfferDetails(productId: String, price: Double) {
        val request = ShareOfferRequest(
            cardNumber = preferences.getCardNumber(),
            productId = productId,
            qty = 1,
            unitPrice = price
        )
        load(loyaltyShareApi.getShareOfferDetails(request), shareOfferLiveData)
    }

    /**
     * An offer is valid until the end of its end date ("yyyy-MM-dd", any time part after it is
     * ignored); a missing or unreadable date is not valid.
     */
    fun isOfferValid(endDate: String?): Boolean {
        if (endDate.isNullOrBlank() || endDate.length < 10) return false
        val end = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(endDate.substring(0, 10))
        } catch (e: ParseException) {
            null
        } ?: return false
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        return !end.before(today)
    }

    fun activateOrDeactivateShareCoupon(request: ShareCouponActivateDeactivationRequest) {
        load(
            loyaltyShareApi.acceptShareOffer(preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), request),
            shareCouponLiveData
        )
    }

    /** Whether the rich-media provider has media for the barcode; without a barcode nothing is asked. */
    fun loadFlexData(distributor: Int, language: String?, barCode: String?) {
        if (barCode.isNullOrEmpty()) return
        load(productServiceApi.getFlexData(distributor, language ?: preferences.getCurrentLanguage(), barCode), flexDataLiveData)
    }

    fun loadPromotionBanner(categoryCode: String, productId: String) {
        execute(false, loyaltyShareApi.getPromotionBanners(productId, categoryCode), promotionBannerLiveData)
    }

    /** A product with cut or weight options (a fresh-cut product) opens the cold-cut sheet. */
    fun isColdCutProduct(product: ProductContract?): Boolean = product?.isFreshCut == true

    private fun areaHeaders(): Map<String, String> = HexUtils.getAreaCodeOrLocation(
        getApplication(),
        preferences.getUserArea(),
        preferences.getLatitude(),
        preferences.getLongitude(),
        true
    )

    /** For answers that are plain models: every answer is a success, every failure an error. */
    private fun <T : Any> load(source: Observable<T>, liveData: MutableLiveData<DataWrapper<T>>) {
        liveData.postValue(DataWrapper<T>().loading())
        requests.add(
            RxUtils.subscribe(
                schedulerProvider,
                source,
                { liveData.postValue(DataWrapper<T>().success(it)) },
                { liveData.postValue(DataWrapper<T>().error(it)) }
            )
        )
    }

    override fun onCleared() {
        requests.clear()
        super.onCleared()
    }
}
