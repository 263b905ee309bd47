/*
 * Wraps two ad services in a repository that turns each network call into callback invocations.
 * Every request builds a fresh header map from BaseSharedPreferences through getHeaderParams, so
 * the language, visitor, store, auth, currency and category headers reflect session state at the
 * time of the call. Each suspending method wraps its service call in performSafeNetworkApiCall and
 * collects the emitted RenderState with collectLatest, sending success to onSuccess and failure to
 * onError. Only the two event-update methods also drive onLoading. trackEvent runs without
 * suspending the caller and returns nothing.
 */
package com.cysanex.base.feature.criteo.data

import com.jalladex.persistence.data.criteo.CriteoResponse
import com.cysanex.base.feature.criteo.domain.CriteoTrackingEvent
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.adtech.CriteoBannerV2Response
import com.cysanex.base.model.data.adtech.CriteoFlagshipResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.HexUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.runSuspendOnIOThread
import com.cysanex.base.utils.AppConstants
import kotlinx.coroutines.flow.collectLatest
import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import app.service.CriteoBannerService
import app.service.CriteoCarouselService

/**
 * apiService handles the banner fetch and the first-generation tracking calls, while apiServiceV2
 * handles the carousel, flagship, cart and V2 tracking calls.
 */
internal class CriteoRepository(
    private val apiService: CriteoBannerService,
    private val apiServiceV2: CriteoCarouselService,
    private val baseSharedPreferences: BaseSharedPreferences

) : ICriteoRepository {

    /**
     * Five entries are always present. When the user is logged out, the authorization entry is
     * still sent, with an empty value. Later entries are added only when their condition holds.
     */
    private fun getHeaderParams(): Map<String, String> {
        val params = mutableMapOf(
            HEADER_LANGUAGE to baseSharedPreferences.getLanguage(),
            HEADER_VISITORID to baseSharedPreferences.getVisitorId(),
            HEADER_STORE_ID to baseSharedPreferences.getStoreId(),
            AppConstants.DEVICE_TYPE to AppConstants.ANDROID,
            AppConstants.AUTHORIZATION to if (baseSharedPreferences.isLoggedIn()) HexUtils.formatAuthorization(
                baseSharedPreferences.getAccessToken()
            ) else EMPTY
        )

        // The User-Agent header is sent only while this feature toggle is enabled.
        if (FeatureToggleHelperImp.isFeatureSupported("common.user_agent_header.enabled")) {
            params[HEADER_USER_AGENT] = HexUtils.getUserAgent()
        }

        // Null or empty currency and posInfo values are skipped, so no blank header is sent for
        // them.
        if (!baseSharedPreferences.getCurrency().isNullOrEmpty())
            params[HEADER_CURRENCY] = baseSharedPreferences.getCurrency()
        if (!baseSharedPreferences.getPosInfo().isNullOrEmpty())
            params[HEADER_POS_INFO] = baseSharedPreferences.getPosInfo()
        // Because putAll replaces existing keys, a category param whose name matches an earlier
        // header overwrites that header.
        ProductPriceHelper.buildCategoryParams(
            baseSharedPreferences.getDeliveryTypeCategory(),
            baseSharedPreferences.isNowOfflineHours()
        ).let { if (it.isNotEmpty()) params.putAll(it) }

        // Returns a read-only copy, so a caller that needs extra headers must copy it into a
        // mutable map first, as getAdtechCartCarousel does.
        return params.toMap()
    }

    /**
     * Location headers go to the service as extraHeaders, separate from the standard header map.
     * Loading states are ignored here.
     */
    override suspend fun getCriteo(
        path: String,
        queryParams: Map<String, String>,
        locationHeaderParams: HashMap<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // getHeaderParams is called inside the block, so preferences are read when the call runs,
        // not when getCriteo is entered.
        performSafeNetworkApiCall {
            apiService.getBanner(
                path = path,
                queryParams = queryParams,
                headers = getHeaderParams(),
                extraHeaders = locationHeaderParams
            )
        }.collectLatest { state ->
            when (state) {
                is RenderState.Loading -> {}
                is RenderState.RenderSuccess -> {
                    onSuccess(state.output)
                }

                is RenderState.RenderFailure -> {
                    onError(state.errorEntity)
                }
            }
        }
    }

    /**
     * Posts the event's additionalParams as the body to the event's path, together with the
     * location headers, and hands the response to onSuccess.
     */
    override suspend fun getCriteoAndUpdateEvent(
        criteoTrackingEvent: CriteoTrackingEvent,
        locationHeaderParams: HashMap<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall {
            apiService.trackBannerEvent(
                criteoTrackingEvent.path,
                headers = getHeaderParams(),
                body = criteoTrackingEvent.additionalParams,
                extraHeaders = locationHeaderParams
            )
        }.collectLatest { state ->
            when (state) {
                is RenderState.Loading -> {
                    // Success and failure both reset the loading flag to false before their
                    // callback runs, so a spinner is cleared before the result is handled.
                    onLoading(true)
                }
                is RenderState.RenderSuccess -> {
                    onLoading(false)
                    onSuccess(state.output)
                }

                is RenderState.RenderFailure -> {
                    onLoading(false)
                    onError(state.errorEntity)
                }
            }
        }
    }

    /**
     * Same flow as getCriteoAndUpdateEvent, but it goes through apiServiceV2, adds query params,
     * sends no location headers and yields a CriteoBannerV2Response.
     */
    override suspend fun getCriteoAndUpdateEventV2(
        criteoTrackingEvent: CriteoTrackingEvent,
        queryParams: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoBannerV2Response) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall {
            apiServiceV2.trackFlagshipEvent(
                criteoTrackingEvent.path,
                headers = getHeaderParams(),
                queryParams = queryParams,
                body = criteoTrackingEvent.additionalParams,
            )
        }.collectLatest { state ->
            when (state) {
                is RenderState.Loading -> {
                    onLoading(true)
                }

                is RenderState.RenderSuccess -> {
                    onLoading(false)
                    onSuccess(state.output)
                }

                is RenderState.RenderFailure -> {
                    onLoading(false)
                    onError(state.errorEntity)
                }
            }
        }
    }

    /**
     * This method does not suspend; the request is started through runSuspendOnIOThread. Its
     * response is discarded, and no callback reports whether it succeeded.
     */
    override fun trackEvent(event: CriteoTrackingEvent) {
        runSuspendOnIOThread {
            apiService.trackEvent(
                event.path,
                headers = getHeaderParams(),
                body = event.additionalParams,
            )
        }
    }

    /**
     * Fetches a path-based carousel through getAdsBanner with the standard headers only. Loading
     * states are ignored.
     */
    override suspend fun getCriteoCarousel(
        path: String,
        queryParams: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoBannerV2Response) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall {
            apiServiceV2.getAdsBanner(
                path = path,
                queryParams = queryParams,
                headers = getHeaderParams(),
            )
        }.collectLatest { state ->
            when (state) {
                is RenderState.Loading -> {}
                is RenderState.RenderSuccess -> {
                    onSuccess(state.output)
                }

                is RenderState.RenderFailure -> {
                    onError(state.errorEntity)
                }
            }
        }
    }

    /**
     * Unlike the other fetches, this one takes no path; only the query params select the content.
     */
    override suspend fun getCriteoFlagshipContent(
        queryParams: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoFlagshipResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall {
            apiServiceV2.getCarousel(
                queryParams = queryParams,
                headers = getHeaderParams(),
            )
        }.collectLatest { state ->
            when (state) {
                is RenderState.Loading -> {}
                is RenderState.RenderSuccess -> {
                    onSuccess(state.output)
                }

                is RenderState.RenderFailure -> {
                    onError(state.errorEntity)
                }
            }
        }
    }



    override suspend fun getAdtechCartCarousel(
        path: String,
        queryParams: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CriteoBannerV2Response) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {

        // Fall back to the express intent when none is set
        val headerParams = getHeaderParams().toMutableMap()
        // getHeaderParams never sets this key itself, so any existing value can only come from the
        // category params merged there. For example, if those params carried intent=X, X is kept;
        // otherwise the header becomes intent=EXPRESS.
        if (headerParams[HEADER_ADS_INTENT] == null) {
            headerParams[HEADER_ADS_INTENT] = INTENT_VALUE_EXPRESS
        }

        // headerParams is computed once before the call and captured by the block, so this request
        // does not reread preferences inside the block.
        performSafeNetworkApiCall {
            apiServiceV2.getCartBanner(
                path = path,
                queryParams = queryParams,
                headers = headerParams,
            )
        }.collectLatest { state ->
            when (state) {
                is RenderState.Loading -> {}
                is RenderState.RenderSuccess -> {
                    onSuccess(state.output)
                }
                is RenderState.RenderFailure -> {
                    onError(state.errorEntity)
                }
            }
        }
    }

    private companion object {
        /**
         * Sent as the authorization value for logged-out users, so the header key is present but
         * empty.
         */
        private const val EMPTY = ""

        private const val HEADER_USER_AGENT = "User-Agent"
        private const val HEADER_LANGUAGE = "lang"
        private const val HEADER_VISITORID = "visitorid"
        private const val HEADER_CURRENCY = "currency"
        private const val HEADER_POS_INFO = "posInfo"
        private const val HEADER_STORE_ID = "storeId"
        /**
         * Only getAdtechCartCarousel sets this header, and only when the merged headers lack it.
         */
        private const val HEADER_ADS_INTENT = "intent"
        private const val INTENT_VALUE_EXPRESS = "EXPRESS"
    }
}
