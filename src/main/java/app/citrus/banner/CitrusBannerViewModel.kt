/*
 * Loads sponsored banners for a category and exposes them to the UI as lists of CmsChildren.
 * fetchBanners reads store, site and address ids from preferences and requests banners. The
 * resulting DataWrapper goes through switchState into handleResponseData. Responses whose first
 * component has banners are pushed to responseSubject; empty, null or failed results post true to
 * loadingState. loadBanners subscribes to that subject on the io scheduler and maps each response
 * through saveBanners, which posts the converted list. A PublishSubject does not replay, so
 * loadBanners must be called before fetchBanners for results to reach bannerChildren.
 */
package app.citrus.banner

import android.app.Application
import android.webkit.URLUtil

import app.widget.ViewUtils

import logging.Logger

import com.jalladex.persistence.data.cms.basecms.CitrusBannerX
import com.jalladex.persistence.data.cms.basecms.CitrusBannerXResponse
import com.jalladex.persistence.data.cms.basecms.CmsChildren
import com.jalladex.persistence.data.cms.basecms.CmsImage
import com.jalladex.persistence.data.cms.basecms.CmsTextAttr
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.RxUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

import io.reactivex.rxjava3.subjects.PublishSubject

import app.service.RawUrlService

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import javax.inject.Inject

/**
 * CitrusBannerViewModel is responsible for loading the banners of citrus.
 */
class CitrusBannerViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val citrusXService: RawUrlService,
    private val baseSharedPreferences: BaseSharedPreferences,
) :
    CoroutineBaseViewModel(application, schedulerProvider) {
    private val schedulerProvider: SchedulerProvider = schedulerProvider
    /**
     * Set by setCampaignInfo and appended to visitedUids each time a banner response is handled,
     * duplicates included.
     */
    private var uid: String = ""
    private var sourceId: String? = ""
    private var category: String? = ""
    /**
     * Posted true whenever a fetch ends with no banners to show, including errors; this class
     * never posts false.
     */
    private val loadingState: SingleLiveEvent<Boolean>
    /**
     * Carries banner-bearing responses from the fetch callback to the subscription made in
     * loadBanners.
     */
    private val responseSubject: PublishSubject<CitrusBannerXResponse>
    private var bannerChildren: SingleLiveEvent<List<CmsChildren>>
    var trackingLabel: String? = null
        private set
    private var campaignSource: String? = null
    private var campaignMedium: String? = null
    private var campaignName: String? = null
    private val visitedUids: ArrayList<String>
    private var screenId: String? = null

    init {
        loadingState = SingleLiveEvent<Boolean>()
        responseSubject = PublishSubject.create<CitrusBannerXResponse>()
        bannerChildren = SingleLiveEvent<List<CmsChildren>>()
        visitedUids = ArrayList<String>()
    }

    fun getBannerChildren(): SingleLiveEvent<List<CmsChildren>> {
        return bannerChildren
    }

    private fun handleDataWrapper(dataWrapper: DataWrapper<*>) {
        // switchState picks one of the three handlers from the wrapper's state; the first handler
        // does nothing.
        switchState(
            dataWrapper,
            this::ignoreResult,
            this::handleResponseData,
            this::handleError
        )
    }

    private fun ignoreResult(dataWrapper: DataWrapper<*>) {}

    private fun handleResponseData(response: DataWrapper<*>) {
        val data = response.data as CitrusBannerXResponse?
        var handledResult = false
        if (data != null) {
            // Only the first component is checked, so a response whose banners sit only in later
            // components counts as empty and posts true.
            val banners = data.component?.firstOrNull()?.banners
            if (banners != null && !banners.isEmpty()) {
                handledResult = true
                handleBannerResponse(data)
            }
        }
        if (!handledResult) {
            loadingState.postValue(true)
        }
    }

    // Records the uid and forwards only responses that carry banners
    private fun handleBannerResponse(data: CitrusBannerXResponse?) {
        visitedUids.add(uid)
        if (data != null) {
            // Reached from handleResponseData only after firstOrNull found a component, so get(0)
            // has an element to return.
            val banners = data.component?.get(0)?.banners
            if (!banners.isNullOrEmpty()) {
                responseSubject.onNext(data)
                return
            }
        }
        loadingState.postValue(true)
    }

    private fun handleError(dataWrapper: DataWrapper<*>) {
        loadingState.postValue(true)
    }

    fun getLoadingState(): SingleLiveEvent<Boolean> {
        return loadingState
    }


    fun getCampaignName(): String? {
        return campaignName
    }

    fun getCampaignMedium(): String? {
        return campaignMedium
    }

    fun getCampaignSource(): String? {
        return campaignSource
    }

    fun loadBanners(bForceLoadNewContent: Boolean) {
        // distinctUntilChanged drops a response equal to the one just before it, so identical
        // refetched data is not posted again. Each call adds another subscription, which is
        // disposed when the view model is cleared.
        val disposable = responseSubject
            .distinctUntilChanged()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .map(Function<CitrusBannerXResponse, Unit> { this@CitrusBannerViewModel.saveBanners(it) })
            .subscribe(NoOpUnitConsumer, ErrorLogConsumer)
        disposeOnClear(disposable)
    }


    fun getSourceId(): String? {
        return sourceId
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    fun getScreenId(): String? {
        return screenId
    }

    private fun getTextLimit(string: String?): Int {
        return 300
    }

    /**
     * componentPosition is stored as sourceId and tid as trackingLabel. Call this before fetching
     * so that handleBannerResponse records the right uid.
     */
    fun setCampaignInfo(
        uid: String,
        componentPosition: String?,
        utmSource: String?,
        utmMedium: String?,
        utmCampaign: String?,
        tid: String?,
    ) {
        this.uid = uid
        sourceId = componentPosition
        campaignSource = utmSource
        campaignMedium = utmMedium
        campaignName = utmCampaign
        trackingLabel = tid
    }

    private fun saveBanners(citrusBannerResponse: CitrusBannerXResponse?) {
        // A new list is built on every call, so a response without banners posts an empty list
        // instead of keeping the previous banners.
        val bannerChildren = ArrayList<CmsChildren>()

        val banners = citrusBannerResponse?.component?.get(0)?.banners
        if (banners != null) {
            val count = banners.size
            for (i in 0 until count) {
                val banner: CitrusBannerX = banners.get(i)

                // The colour gets a hash prefix, so a bannerTextColour of 1A2B3C is parsed as
                // #1A2B3C. backgroundImage fills the video field and heroImage fills the image
                // field.
                bannerChildren.add(
                    CmsChildren(
                        citrusAdId = banner.citrusAdId,
                        subEntityCtaText = banner.ctaText,
                        subEntityBannerText = banner.bannerText,
                        subEntityBannerTextColor = ViewUtils.colorFromString("#" + banner.bannerTextColour),
                        subEntityCallToActionText = CmsTextAttr(banner.ctaText),
                        subEntityBackgroundVideo = CmsImage(banner.backgroundImage),
                        citrusBackgroundColour = banner.backgroundColour,
                        subEntityBackgroundImage = CmsImage(banner.heroImage),
                        subEntityCallToActionLink = banner.ctaLink,
                        citrusClickTrackingUrl = findClickTrackingUrl(banner),
                        citrusViewTrackingUrl = findViewTrackingUrl(banner),
                        citrusTextLimit = getTextLimit(banner.ctaLink),
                    )
                )
            }
        }
        // The getter is used because the local list shadows the bannerChildren field. postValue
        // allows this to run on the io thread.
        getBannerChildren().postValue(bannerChildren)
    }

    /**
     * Returns the href of the first tracking entry whose kind is clickTrackingUrl. Later matches
     * are ignored. Returns an empty string when tracking is null, empty or has no such entry.
     */
    private fun findClickTrackingUrl(banner: CitrusBannerX): String {
        if (banner.tracking != null && banner.tracking?.isNotEmpty() == true) {
            if (banner.tracking != null) {
                for (trackEl in banner.tracking!!) {
                    if (trackEl!!.kind != null) {
                        if (trackEl?.kind == "clickTrackingUrl") {
                            return trackEl.href + ""
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * Uses the same search as findClickTrackingUrl, but for entries of kind viewTrackingUrl.
     */
    private fun findViewTrackingUrl(banner: CitrusBannerX): String {
        if (banner.tracking != null && banner.tracking?.isNotEmpty() == true) {
            if (banner.tracking != null) {
                for (trackEl in banner.tracking!!) {
                    if (trackEl!!.kind != null) {
                        if (trackEl?.kind == "viewTrackingUrl") {
                            return trackEl.href + ""
                        }
                    }
                }
            }
        }
        return ""
    }


    fun openBannerLink(url: String) {
        // Strings that URLUtil.isValidUrl rejects are dropped without a request, and the fetched
        // result is not used here.
        if (URLUtil.isValidUrl(url)) {
            RxUtils.subscribeSilently(this.schedulerProvider, citrusXService.fetchUrl(url))
        }
    }

    /**
     * Repeats the fetch for the last category given to setCategory, and does nothing until one has
     * been set.
     */
    fun reloadCategory() {
        val category = this.category
        if (category != null) {
            fetchBanners(true, category)
        }
    }

    fun getCategory(): String? {
        return category
    }

    fun fetchBanners(forceReload: Boolean, category: String) {
        val cityId: String = baseSharedPreferences.tryToGetStoreID()
        val siteId = baseSharedPreferences.getSiteId()
        val addressId = StringUtils2.buildAddressId(
            getApplication(),
            baseSharedPreferences.getAddressAreaCode(),
            baseSharedPreferences.getAddressCityCode(),
            baseSharedPreferences.getAddressCountryCode(),
            true
        )


        val citrusBannerResponse =
            citrusXService.getBannerX(cityId, category, siteId, addressId)

        // Responses reach the banner pipeline only through this callback.
        execute(false, citrusBannerResponse, { response ->
            this.handleDataWrapper(
                response
            )
        })
    }


    /**
     * saveBanners returns Unit, so there is nothing to consume. An error goes to ErrorLogConsumer,
     * which logs it, and the error ends that subscription.
     */
    private object NoOpUnitConsumer : Consumer<Unit> {
        override fun accept(value: Unit) {
        }
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(value: Throwable) {
            Logger.e(value)
        }
    }
}
