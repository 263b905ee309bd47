/*
 * Shows a CMS page as a RecyclerView list, with one view holder per page component. updatePage or
 * replaceComponents load the component list and the page state. onCreateViewHolder asks
 * ComponentViewHolderFactory for a holder by view type. onBindViewHolder casts that holder to the
 * class the view type implies and passes it the component and page values such as pageId,
 * screenType, criteoData, flagship data and the shared contentSubject. Each bind asks
 * checkImpressionNeedToHandle whether to report an impression; that method records component ids,
 * so an id reports once until resetImpressions clears the record. screenType and screenId go to
 * the factory when a holder is created, so values set later reach only holders created afterwards.
 */
package app.cms.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import app.ui.pagecomponent.LifecycleAwareAdapter
import app.ui.pagecomponent.PageComponentViewHolder

import app.analytics2.ComponentLinkResolver

import bannercomponent.BannerComponentViewHolder

import banner.BannerPageComponentHolder
import banner.BannerPageComponentViewHolder
import banner.BannerPageComponentViewHolder2

import app.banner.BannerViewHolder
import app.obtano.ObtaNoViewHolder
import cms.fiveinone.FiveInOneComponentHolder
import app.cms.specialcategories.SpecialCategoriesViewHolder
import app.category.CategoryProductListViewHolder
import app.category.CmsCarouselViewHolder
import app.category.CmsMultiCategoryViewHolder
import app.category.CmsProductsFragment
import app.category.CollectionsComponentViewHolder
import app.category.PersonalCarouselViewHolder
import app.daldanor.DaldaNorViewHolder
import app.dorvoza.DorvoZaViewHolder
import app.video.component.VideoComponentViewHolder
import app.wishlist.component.WishListComponentHolder

import ads.monetization.GoogleAdsItemViewHolder

import veltevio.VelteVioViewHolder

import brandlogo.BrandLogoComponent

import cms.CmsRecyclerViewHolder
import cms.myclub.MyClubPointsHolder

import com.jalladex.cms.feature.categorycircle.viewholder.CategoryCircleComponentViewHolder
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.criteo.CriteoData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.adtech.FlagshipData
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.BaseViewModelWithRecyclableCompositeDisposable

import fenraria.FenraRiaViewHolder

import deals.DealsViewHolder
import dealsv2.DealsV2ViewHolder
import sixinone.SixInOneComponentHolder
import tabscomponent.TabsComponentViewHolder
import paragraph.ComponentSyncEvent
import convenience.ComponentEvent
import app.cms.fourinone.FourInOneComponent
import app.cms.pagecomponent.PageComponentViewHolder as DisclaimerViewHolder

import home.component.ComponentViewHolderFactory

import brivovel.BrivoVelViewHolder

import io.reactivex.rxjava3.subjects.BehaviorSubject

import categoryfilter.CategoryFilterCallback

import personalization.model.PlacementData

import callback.ComponentCallback

import lorsatia.LorsaTiaViewHolder

import java.util.Collections

/**
 * listener receives the points values chosen in view type 5, and pageCallback is handed to the tab
 * holders of view types 304 and 306.
 */
class ComponentListAdapter(
    parentLifecycle: Lifecycle,
    private val listener: ComponentListAdapter.OnItemSelectedListener?,
    private var pageCallback: ComponentCallback? = null
) : LifecycleAwareAdapter<PageComponentViewHolder<BaseViewModelWithRecyclableCompositeDisposable>>(parentLifecycle) {
    private var isLoading: Boolean = false
    /**
     * Set to true by updatePage and replaceComponents. The first bind of view type 30, 13 or 309
     * that has torvoRiaSuccessorData passes it on as its fresh flag and then sets it to false, so
     * only that one holder sees true after a reload.
     */
    private var isFreshData: Boolean = false
    private var recyclerView: RecyclerView? = null
    private var categoryFilterCallback: CategoryFilterCallback? = null
    /**
     * Gates checkImpressionNeedToHandle: while false, only ids accepted by
     * StringUtils2.isAlwaysTracked report impressions.
     */
    private var impressionsInitiated: Boolean = false
    /**
     * Read only by view type 314, which binds only while this map is non-null and non-empty.
     */
    private var flagshipData2: Map<String, FlagshipData>? = null

    /**
     * The reloads clear and refill this list in place with clear and addAll, so the reference
     * never changes.
     */
    private var components: MutableList<PageComponent> = ArrayList()
    /**
     * Passed unchanged to view types 206, 208, 215 and 308; refreshTypedItems rebinds those rows
     * after it changes.
     */
    private var criteoData: Pair<Boolean?, List<CriteoData>?> = Pair(null, null)
    private val componentImpressionTrackedList = LinkedHashSet<String?>()
    /**
     * Holders receive this synchronized wrapper, so every access through it is serialized on one
     * lock. The LinkedHashSet behind it keeps insertion order, and this class reaches it only
     * through the wrapper.
     */
    private val componentImpressionTracked = Collections.synchronizedSet(componentImpressionTrackedList)
    /**
     * Passed to most holders as listing type, adapter tag or selected item, and replaced on every
     * updatePage or replaceComponents call.
     */
    private var pageId: String? = ""
    private var screenId: String? = ""
    /**
     * Ids that have already reported an impression. Null ids are stored like any other, and
     * contains scans the whole list.
     */
    private var listImpressionTracked: MutableList<String?> = ArrayList()
    private var pageType: String = ""

    /**
     * One BehaviorSubject shared by every carousel holder (view types 30, 13 and 309), so a new
     * subscriber first receives the most recent pair.
     */
    private val contentSubject = BehaviorSubject.create<Pair<String, List<PlacementData>>>()

    /**
     * Given to the factory at creation and to personal carousels at bind; view type 300 binds only
     * when it equals "category_landing_page".
     */
    private var screenType: String = ""

    /**
     * Stores the map without rebinding, so view type 314 sees the new map only at its next bind.
     */
    fun setFlagshipData(flagshipDataMap: Map<String, FlagshipData>?) {
        flagshipData2 = flagshipDataMap
    }

    /**
     * Only stores the pair; call refreshTypedItems afterwards so the dependent rows bind again
     * with it.
     */
    fun setCriteoData(criteoData: Pair<Boolean?, List<CriteoData>?>) {
        this.criteoData = criteoData
    }

    /**
     * Read only in onCreateViewHolder, so holders that already exist keep the old value.
     */
    fun setScreenId(screenId: String?) {
        this.screenId = screenId
    }

    fun getListener(): ComponentListAdapter.OnItemSelectedListener? {
        return listener
    }

    fun getFlagshipData(): Map<String, FlagshipData>? {
        return flagshipData2
    }

    fun setLoading(enable: Boolean) {
        isLoading = enable
    }

    /**
     * Affects holders created after the call and the personal carousel binds that follow it.
     */
    fun setScreenType(type: String) {
        screenType = type
    }

    /**
     * Replaces the list and the page state, then rebinds every row. Unlike replaceComponents it
     * does not clear listImpressionTracked or scroll to the top, so ids that already reported stay
     * suppressed; it is also the only loader that sets pageType.
     */
    fun updatePage(
        components: List<PageComponent>, pageId: String?, callback: CategoryFilterCallback?,
        impressionsUpdated: Boolean, pageType: String
    ) {
        // Lets the first carousel bound after this reload load its placements as fresh data.
        isFreshData = true
        impressionsInitiated = impressionsUpdated
        this.pageId = pageId
        this.categoryFilterCallback = callback
        this.pageType = pageType
        this.components.clear()
        this.components.addAll(components)
        notifyDataSetChanged()
    }

    /**
     * The factory picks the holder class from viewType, and the result is cast to the common base
     * type. The class it returns for a view type must match the cast in onBindViewHolder, or
     * binding throws ClassCastException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PageComponentViewHolder<BaseViewModelWithRecyclableCompositeDisposable> {
        return ComponentViewHolderFactory
            .createViewHolder(
                parent,
                viewType,
                screenType,
                screenId
            ) as PageComponentViewHolder<BaseViewModelWithRecyclableCompositeDisposable>
    }

    /**
     * Takes the component at position and branches on holder.itemViewType, which getItemViewType
     * took from the same component. Most branches call bindComponent with the id, header,
     * component and impression flag. checkImpressionNeedToHandle marks the id as a side effect, so
     * each branch calls it at most once; a second call would return false unless the id is always
     * tracked. A view type with no branch binds nothing.
     */
    override fun onBindViewHolder(
        holder: PageComponentViewHolder<BaseViewModelWithRecyclableCompositeDisposable>,
        position: Int
    ) {

        val cmsBaseComponent = components[position]
        // May be null. Branches that use toString() then pass the text "null", while view types
        // 23, 313, 13 and 314 pass "" instead.
        val componentId = cmsBaseComponent.id
        when (holder.itemViewType) {
            // With no child components the holder is still bound, but listing type, page type,
            // product ids and layout are not set on it.
            23 -> {
                val personalCarouselCompressedViewHolder = holder as PersonalCarouselViewHolder
                if (!cmsBaseComponent.pageChildComponents.isEmpty()) {
                    val pageChildComponent = cmsBaseComponent.pageChildComponents[0]
                    personalCarouselCompressedViewHolder.setListingType(pageId)
                    personalCarouselCompressedViewHolder.setPageType(screenType)
                    personalCarouselCompressedViewHolder.setProductIds(
                        pageChildComponent.productIds ?: emptyList()
                    )
                    // The feature toggle is read on every bind, so a change in the toggle takes
                    // effect at the next rebind.
                    personalCarouselCompressedViewHolder.setRefreshRequired(FeatureToggleHelperImp.isFeatureSupported("home.manual_carousel_personalization.enabled"))
                    personalCarouselCompressedViewHolder.setLayoutType(cmsBaseComponent.pageChildComponents[0].viewType)
                }
                personalCarouselCompressedViewHolder.bindComponent(
                    componentId ?: "", cmsBaseComponent.header,
                    cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            // Same flow as view type 23, but it passes productsWithFilter instead of product ids
            // and uses firstOrNull to guard the first child.
            313 -> {
                val personalCarouselViewHolder = holder as PersonalCarouselViewHolder
                val pageChildComponent = cmsBaseComponent.pageChildComponents.firstOrNull()
                if (pageChildComponent != null) {
                    personalCarouselViewHolder.setListingType(pageId)
                    personalCarouselViewHolder.setPageType(screenType)
                    personalCarouselViewHolder.setProductsWithFilter(pageChildComponent.productsWithFilter)
                    personalCarouselViewHolder.setRefreshRequired(FeatureToggleHelperImp.isFeatureSupported("home.manual_carousel_personalization.enabled"))
                    personalCarouselViewHolder.setLayoutType(pageChildComponent.viewType)
                }
                personalCarouselViewHolder.bindComponent(
                    componentId ?: "", cmsBaseComponent.header,
                    cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            201 -> {
                // The cast throws ClassCastException if the factory returned another class. After
                // it, holder is smart-cast, so bindComponent resolves on FiveInOneComponentHolder;
                // the local itself is not read again.
                val componentHolder = holder as FiveInOneComponentHolder
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            202 -> {
                val componentViewHolder = holder as BannerViewHolder
                holder.bindComponent(
                    componentId.toString(),
                    cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            // compactLayout is set before bindComponent so that the bind already sees the layout
            // mode.
            203 -> {
                (holder as CategoryCircleComponentViewHolder)
                    .compactLayout = cmsBaseComponent.isAutomaticCategoryCircle
                holder.bindComponent(
                    componentId.toString(),
                    cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            205 -> {
                val obtaNoViewHolder = holder as ObtaNoViewHolder;
                holder.bindComponent(
                    componentId.toString(),
                    cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            210 -> {
                val parentalComponentViewHolder = holder as BannerComponentViewHolder;
                holder.bindComponent(
                    componentId.toString(),
                    cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            206 -> {
                // The criteo pair and the shared tracked set go in before bindComponent; this row
                // passes the value 215 to setPosition.
                val firstPartyBannerHolder = holder as BannerPageComponentHolder
                firstPartyBannerHolder.applyCriteoData(criteoData, componentImpressionTracked)
                firstPartyBannerHolder.setPosition(215)
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            216 -> {
                val fivesBanner2Holder = holder as BannerPageComponentViewHolder

                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            215 -> {
                // Same order as view type 206, but the data goes through submitCriteoData and no
                // position is set.
                val fivesBanner2Holder = holder as BannerPageComponentViewHolder2

                fivesBanner2Holder.submitCriteoData(criteoData, componentImpressionTracked)

                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            310 -> {
                val componentViewHolder = holder as LorsaTiaViewHolder;
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            311 -> {
                val componentViewHolder = holder as DaldaNorViewHolder;
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            214 -> {
                val brivoVelViewHolder = holder as BrivoVelViewHolder;
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            208 -> {
                val googleAdsViewHolder = holder as GoogleAdsItemViewHolder
                // This holder's screenId gets the adapter's pageId, not the screenId field.
                googleAdsViewHolder.screenId = this.pageId
                googleAdsViewHolder.setCriteoData(criteoData, componentImpressionTracked)
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            304 -> {
                // Binds from pageStructure and never calls checkImpressionNeedToHandle, so tab ids
                // are never added to listImpressionTracked.
                val structuredComponentViewHolder = holder as TabsComponentViewHolder
                structuredComponentViewHolder.setComponentCallback(pageCallback)
                structuredComponentViewHolder.bindStructure(
                    componentId.toString(), cmsBaseComponent.header,
                    cmsBaseComponent.pageStructure
                )
            }

            305 -> {
                // Like view type 304, it binds only the page structure and reports no impression.
                val viewHolder = holder as DorvoZaViewHolder;
                viewHolder.bindPageStructure(cmsBaseComponent.pageStructure)
            }

            306 -> {
                // The tab listener is set before the structure is bound, so the tabs are created
                // with a listener in place.
                val componentViewHolder = holder as FenraRiaViewHolder
                componentViewHolder.setTabListener(pageCallback)
                componentViewHolder.bindPageStructure(cmsBaseComponent.pageStructure)
            }

            218 -> {
                val fourInOneComponent = holder as FourInOneComponent
                fourInOneComponent.bindComponent(
                    componentId.toString(),
                    cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            219 -> {
                val disclaimerViewHolder = holder as DisclaimerViewHolder
                disclaimerViewHolder.bindComponent(
                    componentId.toString(),
                    cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            220 -> {
                val videoComponentViewHolder = holder as VideoComponentViewHolder
                videoComponentViewHolder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header,
                    cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            27 -> {
                val categoryProductListViewHolder = holder as CategoryProductListViewHolder
                // Copied into locals because mutable properties cannot be smart-cast after the
                // null check. setFilterCallback is skipped when no callback was given.
                val callback = categoryFilterCallback
                if (callback != null) {
                    categoryProductListViewHolder.setFilterCallback(callback)
                }
                if (FeatureToggleHelperImp.isFeatureSupported("home.product_components_filters.enabled")) {
                    val childComponent = cmsBaseComponent.pageChildComponents
                    if (childComponent != null) {
                        val pageChildComponent = childComponent.firstOrNull()
                        if (pageChildComponent != null) {
                            // Entries without a value add nothing to the query, so only the set ones are passed.
                            @Suppress("UNCHECKED_CAST")
                            categoryProductListViewHolder.setFilterParams(pageChildComponent.filters.orEmpty().filterValues { it != null } as Map<String, Any>)
                        }
                    }
                }
                val currentPageId = pageId
                // pageId starts as "" and becomes null only if a caller passes null; in that case
                // the holder is left unbound.
                if (currentPageId != null) {
                    categoryProductListViewHolder.bindData(
                        currentPageId,
                        cmsBaseComponent.header,
                        checkImpressionNeedToHandle(componentId)
                    )
                }
            }

            30 -> {
                val cmsCarouselViewHolder = holder as CmsMultiCategoryViewHolder
                val componentMap = cmsBaseComponent.torvoRiaSuccessorData
                if (componentMap != null) {
                    // Collects the placementIdMobile of every child. For example, children "a" and
                    // "b" keep only the torvoRiaSuccessorData entries whose placement is "a" or
                    // "b"; with no successor data the list is empty.
                    val placements = cmsBaseComponent.pageChildComponents.map { it.placementIdMobile }
                        .toSet()
                    val placementFitComponents =
                        cmsBaseComponent.torvoRiaSuccessorData?.filter { placements.contains(it.placement) }
                            ?: emptyList()
                    cmsCarouselViewHolder.setPlacements(
                        placementFitComponents, pageId,
                        cmsBaseComponent.header,
                        cmsBaseComponent.viewAll, ComponentLinkResolver.getViewAllLink(cmsBaseComponent),
                        cmsBaseComponent.iconUrl, cmsBaseComponent.componentTemplate?.uid ?: null
                    )
                    cmsCarouselViewHolder.setLayoutStyle(cmsBaseComponent.pageChildComponents[0].viewType)
                    cmsCarouselViewHolder.setPageData(pageType, contentSubject)

                    // The whole componentMap is loaded, not only the filtered entries; the
                    // filtered list went to setPlacements above.
                    cmsCarouselViewHolder.loadPlacements(
                        componentMap,
                        isFreshData
                    )
                    cmsCarouselViewHolder.setSuppressUpdates(isFreshData)
                    // Once this is reset, later binds of view types 30, 13 and 309 get false until
                    // the next reload. After updatePage, only the first of these holders to bind
                    // receives true.
                    isFreshData = false
                }
            }

            // This holder is bound with a null header and a false impression flag, so its id is
            // never recorded in listImpressionTracked.
            13 -> {
                val cmsCarouselViewHolder = holder as CmsCarouselViewHolder
                val torvoRiaMap = cmsBaseComponent.torvoRiaSuccessorData
                if (torvoRiaMap != null) {
                    val pageChildComponent1 = cmsBaseComponent.pageChildComponents[0]
                    cmsCarouselViewHolder.setPlacementInfo(
                        pageChildComponent1.placementIdMobile,
                        pageId,
                        pageChildComponent1.categoryId
                    )
                    cmsCarouselViewHolder.setLayoutStyle(cmsBaseComponent.pageChildComponents[0].viewType)
                    cmsCarouselViewHolder.setPageState(pageType, contentSubject)

                    cmsCarouselViewHolder.bindComponent(
                        componentId ?: "",
                        null,
                        cmsBaseComponent,
                        false
                    )
                    cmsCarouselViewHolder.loadPlacements(
                        torvoRiaMap,
                        isFreshData
                    )
                    cmsCarouselViewHolder.setSuspended(isFreshData)
                    isFreshData = false

                }
            }

            309 -> {
                val collectionsComponentViewHolder = holder as CollectionsComponentViewHolder
                val componentMap = cmsBaseComponent.torvoRiaSuccessorData
                if (componentMap != null) {
                    // Page data is set only when a first child exists; the subject, child list and
                    // placements are passed either way.
                    if (cmsBaseComponent.pageChildComponents.getOrNull(0) != null) {
                        collectionsComponentViewHolder.setPageData(
                            pageType,
                            cmsBaseComponent.id,
                            cmsBaseComponent.componentTemplate?.uid ?: null,
                            cmsBaseComponent.header, cmsBaseComponent.viewAll,
                            ComponentLinkResolver.getViewAllLink(cmsBaseComponent),
                            pageId, cmsBaseComponent.iconUrl
                        )
                    }
                    collectionsComponentViewHolder.setTorvoRiaSubject(contentSubject)
                    collectionsComponentViewHolder.setComponentsList(cmsBaseComponent.pageChildComponents)
                    collectionsComponentViewHolder.bindPlacements(
                        componentMap, isFreshData
                    )
                    collectionsComponentViewHolder.setSuppressUpdates(isFreshData)
                    isFreshData = false

                }
            }

            5 -> {
                val myClubServicePoints = holder as MyClubPointsHolder
                // The points type is applied only when both the template and its type are
                // non-null; otherwise the holder keeps whatever type it had before.
                cmsBaseComponent.componentTemplate?.let {
                    it.type?.let { componentType -> myClubServicePoints.setPointsType(componentType) }
                }
                holder.bindData(
                    componentId.toString(), cmsBaseComponent.header,
                    checkImpressionNeedToHandle(componentId)
                )
                // A new listener object is attached on every bind and forwards the chosen value to
                // the adapter's listener, if there is one.
                myClubServicePoints.setPointsClickListener(object : MyClubPointsHolder.PointsClickListener {
                    override fun onPointsValueSelected(value: String) {
                        listener?.onItemSelected(value)
                    }
                })
            }

            302 -> {
                // With wishlist_v2 switched off, the holder is neither cast nor bound.
                if (FeatureToggleHelperImp.isFeatureSupported("wishlist_v2")) {
                    val wishListComponentHolder = holder as WishListComponentHolder
                    wishListComponentHolder.bindComponent(
                        componentId.toString(),
                        cmsBaseComponent.header,
                        cmsBaseComponent,
                        checkImpressionNeedToHandle(componentId)
                    )
                }
            }

            308 -> {
                val banner1pComponent2x = holder as BannerPageComponentHolder
                // This row passes 307 to setPosition, and does so before the criteo data is
                // applied.
                banner1pComponent2x.setPosition(307)
                banner1pComponent2x.applyCriteoData(criteoData, componentImpressionTracked)
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            301 -> {
                val brandLogoComponent = holder as BrandLogoComponent
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            303 -> {
                val specialCategoriesViewHolder = holder as SpecialCategoriesViewHolder
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            312 -> {
                val intShoppingComponentViewHolder = holder as DealsV2ViewHolder
                // bindShopping receives no header, only the id, the component and the impression
                // flag.
                intShoppingComponentViewHolder.bindShopping(
                    componentId.toString(),
                    cmsBaseComponent, checkImpressionNeedToHandle(componentId)
                )
            }

            213 -> {
                // No cast here; bindComponent is called through the common holder type.
                holder.bindComponent(
                    componentId.toString(),
                    cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            314 -> {
                val itemViewHolder = holder as CmsProductsFragment
                val data = flagshipData2
                // Binds only when flagshipData2 is non-null and non-empty and there is at least
                // one child. For example, an empty map makes the inner expression true, true ==
                // false is false, and the holder is left with its previous content.
                if ((if (data == null || data.isEmpty()) true else false) == false &&
                    cmsBaseComponent.pageChildComponents.size > 0
                ) {
                    val pageChildComponent2 = cmsBaseComponent.pageChildComponents.firstOrNull()
                    itemViewHolder.bindComponent(
                        cmsBaseComponent.id ?: "", null,
                        cmsBaseComponent,
                        checkImpressionNeedToHandle(componentId)
                    )
                    itemViewHolder.setAdapterTag(pageId)
                    // The page type comes from the holder's own screenType, not from the adapter's
                    // screenType field.
                    itemViewHolder.setPageType(itemViewHolder.screenType)
                    // toMutableMap hands the holder a new map, so changes it makes do not reach
                    // flagshipData2.
                    itemViewHolder.onFlagshipDataLoaded(flagshipData2?.toMutableMap())
                    val layoutType = cmsBaseComponent.pageChildComponents.getOrNull(0)
                    if (layoutType != null) {
                        itemViewHolder.setLayoutType(layoutType.viewType)
                    } else {
                        itemViewHolder.setLayoutType(null)
                    }
                }
            }

            307 -> {
                val velteVioViewHolder = holder as VelteVioViewHolder
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            300 -> {
                // Binds only when the toggle is on and screenType is "category_landing_page"; in
                // every other case the holder stays unbound.
                if (FeatureToggleHelperImp.isFeatureSupported("clp_sponsored_bannerx")) {
                    if (screenType == "category_landing_page") {
                        val staticVh = holder as CmsRecyclerViewHolder
                        staticVh.selectItem(this.pageId)

                        holder.bindComponent(
                            componentId.toString(), cmsBaseComponent.header,
                            cmsBaseComponent, checkImpressionNeedToHandle(componentId)
                        )
                    }
                }
            }
            217 -> {
                val sixInOneComponentHolder = holder as SixInOneComponentHolder
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            207 -> {
                // After the cast, holder is smart-cast, so bindComponent resolves on
                // ComponentSyncEvent.
                val paragraphComponentHolder = holder as ComponentSyncEvent
                holder.bindComponent(
                    componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )

            }

            209 -> {

                val personalisedBannerHolder: DealsViewHolder? = holder as DealsViewHolder
                // bindBanner is called without a header.
                personalisedBannerHolder?.bindBanner(
                    componentId.toString(), cmsBaseComponent,
                    checkImpressionNeedToHandle(componentId)
                )
            }

            // Casts and binds in one expression, with the same arguments as the other
            // bindComponent branches.
            211 -> ((holder as ComponentEvent).bindComponent(
                componentId.toString(), cmsBaseComponent.header, cmsBaseComponent,
                checkImpressionNeedToHandle(componentId)
            ))

        }

    }

    override fun getItemCount(): Int {
        return components.size
    }

    // Stable id made of the digits in the component id; falls back to the position.
    override fun getItemId(position: Int): Long {
        // For example, "cmp-12a3" gives 123, and "abc" has no digits, so the position is returned.
        // "a1" and "b1" both give 1, and a digit run beyond the Long range makes parseLong throw
        // NumberFormatException.
        val componentId = components[position].id
        val digits = componentId?.let {
            val sb = java.lang.StringBuilder()
            val length = it.length
            for (i in 0 until length) {
                val character = it[i]
                if (java.lang.Character.isDigit(character)) {
                    sb.append(character)
                }
            }
            sb.toString()
        }
        if (!digits.isNullOrEmpty()) {
            return java.lang.Long.parseLong(digits)
        }
        return position.toLong()
    }

    /**
     * The same value chooses the holder class in the factory and the branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return components[position].viewHolderType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that replaceComponents can scroll the list back to the top.
        this.recyclerView = recyclerView
    }

    /**
     * Clears the impression record first, so every id may report again; then swaps the list and
     * rebinds everything. It leaves pageType unchanged. RecyclerView binds on its next layout
     * pass, so pageId and the callback set after notifyDataSetChanged are already in place when
     * those binds run.
     */
    fun replaceComponents(
        componentList: List<PageComponent>,
        pageId: String?,
        callback: CategoryFilterCallback?,
        impressionsUpdated: Boolean
    ) {
        resetImpressions()
        isFreshData = true

        impressionsInitiated = impressionsUpdated

        components.clear()
        components.addAll(componentList)

        notifyDataSetChanged()

        // post puts the scroll after the work already queued; if the adapter was never attached,
        // recyclerView is null and nothing scrolls.
        this.recyclerView?.post(Runnable {
            this.recyclerView?.scrollToPosition(0)
        })
        this.pageId = pageId
        categoryFilterCallback = callback
    }

    /**
     * For example, with impressionsInitiated true, the first bind of "x" stores it and returns
     * true, and a rebind of "x" returns false unless isAlwaysTracked("x") holds. While
     * impressionsInitiated is false no id is stored and only always-tracked ids return true.
     */
    private fun checkImpressionNeedToHandle(id: String?): Boolean {
        if (!listImpressionTracked.contains(id) && impressionsInitiated == true) {
            listImpressionTracked.add(id)
            return true
        } else if (StringUtils2.isAlwaysTracked(id)) {
            return true
        }
        return false
    }

    fun resetImpressions() {
        // Clears only listImpressionTracked; componentImpressionTracked is cleared only by
        // refreshTypedItems.
        listImpressionTracked.clear()
    }


    // Rebinds the components that depend on criteo data.
    fun refreshTypedItems() {
        // Empties the set shared with the holders, so the holders start recording their entries
        // again from nothing.
        componentImpressionTracked.clear()
        for (index in components.indices) {
            // Each matching row goes through onBindViewHolder again. listImpressionTracked is not
            // cleared here, so these rebinds report no new impression except for always-tracked
            // ids.
            if (components[index].viewHolderType == 308
                || components[index].viewHolderType == 208
                || components[index].viewHolderType == 206
                || components[index].viewHolderType == 202
                || components[index].viewHolderType == 215
            ) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Receives the points value chosen in the view type 5 holder; the value may be null.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(value: String?)
    }

}
