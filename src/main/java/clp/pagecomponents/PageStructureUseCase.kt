/*
 * Fetches a page structure and delivery slot info, rewrites the page's top navigation bars to
 * match slot availability, and stores the result under an id built from store, language and an API
 * version. invoke builds that id, loads the slot info and the page structure, and only when both
 * are non-null runs updateDeliverySlots and then saves. updateDeliverySlots first changes the slot
 * response in place, sometimes creating a standard slot out of express data, and publishes
 * scheduled-tab flags on EventBus. It then updates each bar through one of two paths chosen by a
 * feature toggle. getPageStructure observes the same id, so it sees what invoke saved.
 */
package clp.pagecomponents

import events.EventBus
import com.jalladex.persistence.data.cms.pagestructure.model.Components
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.cysanex.base.basefeatures.deliveryslot.model.DeliverySlotInfoResponse
import com.cysanex.base.basefeatures.deliveryslot.remote.DeliverySlotInfo
import com.cysanex.base.basefeatures.deliveryslot.remote.ExpressBusyStatusInfo
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import app.pagestructure.PageStructureDataSource
import app.deliveryslot.data.DeliverySlotSource
import app.home.layout.PageStructureHelper
import app.readwrite.booleanOrFalse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import javax.inject.Inject

class PageStructureUseCase @Inject constructor(
    private val repository: PageStructureDataSource,
    private val deliverySlotRepository: DeliverySlotSource,
    private val baseSharedPreferences: BaseSharedPreferences
) {

    /**
     * Changes both slotInfo and pageStructure in place and returns nothing, so callers must save
     * pageStructure afterwards for the changes to persist.
     */
    private fun updateDeliverySlots(slotInfo: DeliverySlotInfoResponse,
                                    pageStructure: PageStructure) {
        val hideScheduledTabIfUnavailableEnabled =
            FeatureToggleHelperImp.isFeatureSupported(
                "home.hide_scheduled_tab_if_unavailable.enabled")

        // With express available and the toggle off, a missing or unavailable standard slot is
        // replaced by an available one showing the express formatted slot, so a scheduled tab
        // still appears.
        if (slotInfo.mExpressSlot?.isAvailable == true) {
            if (!hideScheduledTabIfUnavailableEnabled) {
                if (slotInfo.mStandardSlot?.isAvailable != true) {
                    slotInfo.mStandardSlot = DeliverySlotInfo().apply {
                        formattedSlot = slotInfo.mExpressSlot?.formattedSlot
                        isAvailable = true
                    }
                }
            }
        } else {
            // In this branch express is not available; the inner else runs only when mExpressSlot
            // is non-null, standard is not available and a next express slot exists, because a
            // null mExpressSlot makes nextAvailableSlot null and enters this branch.
            if (slotInfo.mStandardSlot?.isAvailable == true ||
                slotInfo.mExpressSlot?.isAvailable == true ||
                slotInfo.mExpressSlot?.nextAvailableSlot == null
            ) {
                // When only standard is available and express has a next slot, the express message
                // becomes day and start time joined by a space, for example "Tue" and "10:00" give
                // "Tue 10:00".
                if (slotInfo.mStandardSlot?.isAvailable == true &&
                    slotInfo.mExpressSlot?.isAvailable == false &&
                    slotInfo.mExpressSlot?.nextAvailableSlot != null
                ) {
                    val day = slotInfo.mExpressSlot?.nextAvailableSlot?.day
                    val startTime = slotInfo.mExpressSlot?.nextAvailableSlot?.startTime
                    slotInfo.mExpressSlot?.expressDeliveryMessage = "$day $startTime"
                }

            } else {
                // No slot is available: show the express slot's next available slot instead
                slotInfo.mExpressSlot?.formattedSlot = slotInfo.mExpressSlot?.nextAvailableSlot?.description
                slotInfo.mExpressSlot?.expressDeliveryMessage =
                    slotInfo.mExpressSlot?.nextAvailableSlot?.description
                // With the toggle off, express is marked available and a new available standard
                // slot copies the next slot's description, so both tabs show the next slot. With
                // the toggle on, standard stays as it was.
                if (!hideScheduledTabIfUnavailableEnabled) {
                    slotInfo.mExpressSlot?.isAvailable = true
                    slotInfo.mStandardSlot = DeliverySlotInfo().apply {
                        formattedSlot = slotInfo.mExpressSlot?.nextAvailableSlot?.description
                        expressDeliveryMessage = slotInfo.mExpressSlot?.nextAvailableSlot?.description
                        isAvailable = true
                    }
                }
            }
        }

        // hasScheduledTab is true whenever a standard slot object exists, even an unavailable one;
        // availability is tracked separately on the next line.
        EventBus.hasScheduledTab = slotInfo.mStandardSlot != null
        EventBus.isScheduledTabAvailable = slotInfo.mStandardSlot?.isAvailable == true

        // Dynamic path: each bar gets the availability of its own slot type. Only non-standard
        // bars receive express busy info, so standard bars never count as busy.
        if (FeatureToggleHelperImp.getDynamicPageStructure().isSupported()) {
            pageStructure.topNavigations.asReversed().forEach { bar ->
                val isStandardNavContainer =
                    PageStructureHelper.isStandardNavigation(bar)

                updateTopNavigationBar(
                    bar,
                    slotInfo.dynamicPlaceholders,
                    if (!isStandardNavContainer) slotInfo.mExpressSlot?.expressBusyStatusInfo else null,
                    if (isStandardNavContainer) slotInfo.mStandardSlot?.isAvailable
                    else slotInfo.mExpressSlot?.isAvailable, slotInfo
                )
            }
        } else {
            // Static path: standard bars get only availability and formatted slot. Express bars
            // also get busy info and the next slot's title and subtitle as fallbacks.
            pageStructure.topNavigations.asReversed().forEach { bar ->
                if (PageStructureHelper.isStandardNavigation(bar)) {
                    setBarAvailability(
                        slotInfo.mStandardSlot?.isAvailable,
                        slotInfo.mStandardSlot?.formattedSlot,
                        bar
                    )
                } else {
                    setBarAvailability(
                        slotInfo.mExpressSlot?.isAvailable,
                        slotInfo.mExpressSlot?.formattedSlot,
                        bar,
                        slotInfo.mExpressSlot?.expressBusyStatusInfo,
                        slotInfo.mExpressSlot?.nextAvailableSlot?.title,
                        slotInfo.mExpressSlot?.nextAvailableSlot?.subTitle
                    )
                }
            }
        }
    }

    /**
     * A null or empty value gives "V2"; any other value gives "V3".
     */
    private fun resolveApiVersion(isAnonymousCheckout: String?) : String {
        return if (isAnonymousCheckout.isNullOrEmpty())
            "V2"
        else "V3"
    }

    /**
     * Equal store, language and version always give the same key, which is what lets
     * getPageStructure observe what invoke saved.
     */
    private fun buildPageStructureId(isAnonymousCheckout: String?): String {
        val store = baseSharedPreferences.tryToGetStoreID()
        return PageStructureHelper.buildCacheKey(
            "PAGE_STRUCTURE_ID",
            store,
            baseSharedPreferences.getCurrentLanguage(),
            resolveApiVersion(isAnonymousCheckout = isAnonymousCheckout)
        )
    }

    /**
     * When available and not busy, only components of type "DYNAMIC" have placeholders filled and
     * the others keep their titles. Otherwise every component's title is cleared, including when
     * isAvailable is null.
     */
    private fun applyDynamicTitles(topNavigationBar: TopNavigationBar,
                                   placeHolderKeys: Map<String, String>?,
                                   isExpressBusy: Boolean,
                                   isAvailable: Boolean?) {
        topNavigationBar.components?.forEach {
            if (isAvailable == true && !isExpressBusy) {
                if (it.type == "DYNAMIC") {
                    it.title = it.title?.let { title -> StringUtils.replacePlaceholders(title, placeHolderKeys) }
                }
            } else {
                it.title = null
            }
        }
    }

    private fun updateTopNavigationBar(topNavigationBar: TopNavigationBar,
                                       placeHolderKeys: Map<String, String>?,
                                       expressBusyStatusInfo: ExpressBusyStatusInfo?,
                                       isAvailable: Boolean?,
                                       deliverySlotInfoResponse: DeliverySlotInfoResponse) {
        // Runs before applyDynamicTitles: it sets the bar's availability and offline titles first,
        // then component titles are filled or cleared.
        updateExpressBusyTitles(
            topNavigationBar,
            isAvailable,
            deliverySlotInfoResponse
        )
        applyDynamicTitles(
            topNavigationBar,
            placeHolderKeys,
            expressBusyStatusInfo?.isBusy.booleanOrFalse(),
            isAvailable
        )
    }

    /**
     * Three states: true sets the slot subtitle and busy or fallback titles, false sets only the
     * fallback titles, and null clears availability and leaves titles unchanged.
     */
    private fun setBarAvailability(
        isAvailable: Boolean?,
        formattedSlot: String?,
        topNavigationBar: TopNavigationBar,
        expressBusyStatusInfo: ExpressBusyStatusInfo? = null,
        title: String? = null,
        subTitle: String? = null
    ) {
        if (isAvailable == true) {
            topNavigationBar.isAvailable = true
            // Only the first component of either delivery-time type gets the formatted slot as its
            // subtitle.
            topNavigationBar.components?.find {
                it.type == "DELIVERY_TIME_STANDARD" ||
                        it.type == "DELIVERY_TIME_EXPRESS"
            }?.subTitle = formattedSlot
            // Busy express info takes precedence over the passed title; standard bars pass
            // neither, so their offline titles become null.
            topNavigationBar.expressBusyOfflineTitle =
                if (expressBusyStatusInfo?.isBusy == true) expressBusyStatusInfo.title else title
            topNavigationBar.expressBusyOfflineSubTitle =
                if (expressBusyStatusInfo?.isBusy == true) expressBusyStatusInfo.subTitle else subTitle
        } else if (isAvailable == false) {
            topNavigationBar.isAvailable = false
            topNavigationBar.expressBusyOfflineTitle = title
            topNavigationBar.expressBusyOfflineSubTitle = subTitle
        } else {
            topNavigationBar.isAvailable = null
        }

        // A divider is inserted between exactly two components, for example [A, B] becomes [A,
        // DIVIDER, B]. The list then has three entries, so a repeated call adds no second divider.
        if (topNavigationBar.components?.size == 2) {
            topNavigationBar.components?.add(1, Components("DIVIDER"))
        }
    }

    private fun updateExpressBusyTitles(
        topNavigationBar: TopNavigationBar,
        isAvailable: Boolean?,
        it: DeliverySlotInfoResponse
    ) {
        // A null isAvailable sets the bar to null but leaves its offline titles as they were,
        // since neither branch runs.
        topNavigationBar.isAvailable = isAvailable
        if (isAvailable == true) {
            topNavigationBar.expressBusyOfflineTitle =
                it.mExpressSlot?.expressBusyStatusInfo?.title
            topNavigationBar.expressBusyOfflineSubTitle =
                it.mExpressSlot?.expressBusyStatusInfo?.subTitle
        } else if (isAvailable == false) {
            topNavigationBar.expressBusyOfflineTitle =
                it.mExpressSlot?.nextAvailableSlot?.title
            topNavigationBar.expressBusyOfflineSubTitle =
                it.mExpressSlot?.nextAvailableSlot?.subTitle
        }

    }

    /**
     * Observe the stored page structure whose id is built from [anonymousJobId]
     */
    fun getPageStructure(anonymousJobId: String?) : Flow<PageStructure?> {
        val pageStructureId = buildPageStructureId(anonymousJobId)
        // If the repository returns null, an empty flow is returned instead; it completes without
        // emitting anything.
        return repository.observePageStructure(pageStructureId) ?: emptyFlow()
    }

    /**
     * Fetch the page structure, apply the delivery slot info to its top navigation bars and save it
     *
     * @param parameters request parameters
     * @param useCache flag passed on to the page structure fetch
     * @param anonymousJobId selects the API version used in the page structure id
     */
    suspend operator fun invoke(parameters: HashMap<String, String>?, useCache: Boolean, anonymousJobId: String?) {
        val pageStructureId = buildPageStructureId(anonymousJobId)
        // A null parameter map is sent as an empty map.
        val deliverySlot = deliverySlotRepository.getDeliveryInfo(parameters ?: hashMapOf())
        // A null anonymousJobId is passed on as an empty string. The parameters are copied into a
        // new HashMap whose value type allows nulls.
        val pageStructure = repository.fetchPageStructure(anonymousJobId.orEmpty(),
            HashMap<String, String?>(parameters.orEmpty()),
            pageStructureId,
            useCache)
        // If either the page structure or the delivery info is null, nothing is updated and
        // nothing is saved.
        pageStructure?.let { pageStruct ->
            deliverySlot?.let { slot ->
                updateDeliverySlots(slot, pageStruct)
                // Saving happens after the bars are changed, so observers of the id receive the
                // updated structure.
                repository.savePageStructure(pageStructureId, pageStruct)
            }
        }
    }

}
