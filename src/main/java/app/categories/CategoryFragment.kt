/*
 * Shows a category tree in a 12-span grid RecyclerView and reacts to taps by expanding sections,
 * tracking clicks and opening deep links. launch stores mode and rootId, then initUi (only when
 * rootId is set) observes categoryViewModel.getCategories and calls applyCategory to configure and
 * refresh the view models. A root containing "just-for-you" is served by the personalization view
 * model instead, whose emitted list is forwarded to fetchCategoriesById. Each categories emission
 * rebuilds the items list into nested SectionGroup trees or one flat list and hands it to the
 * adapter, which calls back notifyDataChanged to reopen the remembered parent.
 */
package app.categories

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import app.categories.adapter.CategoryAdapter
import app.category.delegates.CategoryDividerDelegate
import app.category.delegates.CategoryFooterDelegate
import app.category.delegates.CategoryTitleDelegate
import app.category.delegates.ParentCategoryDelegate
import app.category.delegates.SubCategoryDelegate
import app.category.delegates.SubChildCategoryDelegate
import app.country.CountryConfigHelper
import app.list.DataChangeNotifier
import app.list.ItemAdapter
import app.list.ItemClickListener
import app.navigation.DeepLinkNavigator
import address.AddressViewModel2
import analytics.braze.BrazeTracker
import cms.viewmodel.CategoryViewModel
import com.jalladex.carrefouruae.app.CarrefourApplication
import app.list.item.ListItem
import com.jalladex.cms.feature.base.group.view.SectionGroup
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.cms.categories.feed.CategoriesEntity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.presentation.BaseFragment3
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import components.binding.CmsCategoryRecyclerViewBinding
import navigation.FragmentNavigator
import session.AppSession
import language.LanguageProvider
import personalization2.PersonalizationCategoryViewModel
import logging.Logger
import javax.inject.Inject

class CategoryFragment : BaseFragment3<CmsCategoryRecyclerViewBinding>(), DataChangeNotifier {

    /**
     * Receives the parentId from launch or applyCategory; the value "2" makes populateCategories
     * build one flat list instead of groups.
     */
    var mode: String? = null
    /**
     * Written only by applyCategory (from catId) and passed to every trackClick call.
     */
    var link: String? = null
        private set
    /**
     * When null, initUi does nothing; when it contains "just-for-you", both the fetch path and the
     * list layout switch to the personalization variant.
     */
    var rootId: String? = null
    /**
     * Set by child and footer taps, and used as the root label when groups are rebuilt, so a later
     * rebuild carries the last tapped id.
     */
    var selectedId: String? = null
    /**
     * Holds the tapped parent's label until a child is tapped; the child's trackClick receives it
     * before it is overwritten with the child's name.
     */
    var selectedName: String? = null
    /**
     * Code of the parent tapped last; highlightSelected re-toggles that parent after each rebuild.
     */
    private var lastSelected: String? = null

    @Inject lateinit var categoryViewModel: CategoryViewModel
    @Inject lateinit var personalizationCategoryViewModel: PersonalizationCategoryViewModel
    @Inject lateinit var sharedPreferences: BaseSharedPreferences
    @Inject lateinit var schedulerProvider: SchedulerProvider

    /**
     * Used only by observeAddressChanges when map addresses are not supported.
     */
    val appComponent: AddressViewModel2 by lazy {
        CarrefourApplication.getInstance().getAppComponent().provideAddressSelectionViewModel()
    }

    private val adapter = CategoryAdapter()
    /**
     * Top-level list rebuilt by populateCategories and scanned by updateSelectedItem, so it
     * mirrors what was last sent to the adapter.
     */
    private val items = ArrayList<ItemAdapter>()
    private val clickListener = object : ItemClickListener {
        override fun onItemClick(item: ListItem<*>, view: View) {
            when {
                // The other expanded sub-section is collapsed before this one toggles, keeping at
                // most one sub-section open per parent.
                item is SubCategoryDelegate -> {
                    expandSelectedSection(item)
                    item.toggle()
                }
                // Same one-open rule at top level: updateSelectedItem collapses the other expanded
                // parent first.
                item is ParentCategoryDelegate -> {
                    val parent = item
                    updateSelectedItem(parent)
                    parent.trackClick(link)
                    selectedName = parent.label
                    parent.toggle()
                    // Tapping the already selected parent clears the remembered selection
                    lastSelected = if (lastSelected == null || parent.code != lastSelected) parent.code else null
                }
                // The category name goes to Braze only when the app language is English; otherwise
                // an empty string is sent.
                item is SubChildCategoryDelegate -> {
                    val child = item
                    child.trackClick(selectedName, link)
                    selectedId = child.category?.id
                    selectedName = child.category?.name
                    openDeepLink(child.category?.ctaUrl, selectedId)
                    BrazeTracker().trackCategoryView(
                        context,
                        child.category?.id,
                        if (sharedPreferences.getLanguage() == LanguageProvider.getEnglishCode()) child.category?.name else ""
                    )
                }
                // The footer's slug becomes selectedId and its code is used as the deep-link URL.
                item is CategoryFooterDelegate -> {
                    val footer = item
                    footer.trackClick(link)
                    selectedId = footer.slug
                    openDeepLink(footer.code, selectedId)
                    BrazeTracker().trackCategoryView(
                        context,
                        footer.slug,
                        if (sharedPreferences.getLanguage() == LanguageProvider.getEnglishCode()) footer.name else ""
                    )
                }
            }
        }
    }

    override fun getLayout(): Int = R.layout.cms_category_recycler_view

    override fun initDagger() {
        AppSession.getInstance().getAppComponent()
            .inject(this)
    }

    override fun initiView() {
        adapter.setOnItemClickListener(clickListener)
        adapter.setSpanCount(12)
        // The grid has 12 columns; each row's width comes from the adapter's span lookup, so cells
        // can take fractions of the row.
        val gridLayoutManager = GridLayoutManager(context, adapter.getSpanCount()).apply {
            spanSizeLookup = adapter.getSpanSizeLookup()
        }
        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            this.adapter = this@CategoryFragment.adapter
            // With no item animator, expand and collapse changes redraw instantly.
            itemAnimator = null
        }
    }

    override fun onDestroy() {
        adapter.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The isInitialized check avoids touching the lateinit view model if injection never ran;
        // observers are detached from the view lifecycle being destroyed.
        if (::categoryViewModel.isInitialized) {
            categoryViewModel.cancelParentJob()
            categoryViewModel.getCategories().removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    /**
     * Passed to updateAsync, so it runs after the adapter applies a new list and restores the open
     * parent.
     */
    override fun notifyDataChanged() {
        if (lastSelected != null) {
            highlightSelected()
        }
    }

    /**
     * If uid is null or the view model is not injected, the stored fields stay as they were, but
     * refreshCategories still runs with the previous rootId.
     */
    fun applyCategory(uid: String?, parentId: String?, catId: String? = null) {
        if (uid != null && ::categoryViewModel.isInitialized) {
            rootId = uid
            link = catId
            mode = parentId
            categoryViewModel.setUidAndParentId(uid, parentId)
            categoryViewModel.getResultFromDb()
        }
        refreshCategories()
    }

    private fun refreshCategories() {
        rootId?.let { id ->
            if (id.contains("just-for-you")) {
                personalizationCategoryViewModel.cancelParentJob()
                personalizationCategoryViewModel.fetchPersonalizedCategory()
                return
            }
        }
        if (::categoryViewModel.isInitialized) {
            categoryViewModel.fetchCategoriesByUid()
        }
    }

    /**
     * Stops at the first expanded top-level SectionGroup whose header is a ParentCategoryDelegate
     * and collapses it unless it is the tapped item. Expanded groups with another header are
     * skipped.
     */
    fun updateSelectedItem(item: ListItem<*>) {
        for (itemAdapter in items) {
            if (itemAdapter !is SectionGroup || !itemAdapter.isExpanded()) {
                continue
            }
            val firstItem = itemAdapter.getHeaderItem() as? ParentCategoryDelegate ?: continue
            if (!firstItem.isSameAs(item)) {
                firstItem.toggle()
            }
            break
        }
    }

    /**
     * Looks in the tapped item's adapter group and collapses the first other expanded sub-section.
     * Every child is cast to SectionGroup, so a child of another type throws.
     */
    fun expandSelectedSection(item: ListItem<*>) {
        val group = adapter.getGroup(item) as SectionGroup
        for (entry in group.getChildren()) {
            val section = entry as SectionGroup
            if (!section.isExpanded()) {
                continue
            }
            val firstItem = section.getHeaderItem() as? SubCategoryDelegate ?: continue
            if (!item.isSameAs(firstItem)) {
                firstItem.toggle()
            }
            break
        }
    }

    private fun observeCategories() {
        val liveData = categoryViewModel.getCategories()
        liveData.observe(viewLifecycleOwner) { entity ->
            populateCategories(entity)
        }
    }

    /**
     * Each emission replaces the whole list; a null entity or list sends an empty list to the
     * adapter.
     */
    private fun populateCategories(entity: CategoriesEntity?) {
        items.clear()
        val categoriesList = entity?.categoriesList
        if (categoriesList != null) {
            for (i in categoriesList.indices) {
                // Flat modes show all categories as one list built from the current entry
                if (mode == "2" || rootId?.contains("just-for-you") == true) {
                    // Because of the break, this always runs on the first entry: all categories
                    // become flat items, and the footer uses entry 0's ctaUrl, name and id with
                    // empty parent and category ids.
                    val subItems = buildSubItems(
                        categoriesList, "", "",
                        categoriesList[i].ctaUrl,
                        categoriesList[i].name,
                        categoriesList[i].id
                    )
                    items.addAll(subItems)
                    break
                }
                addCategoryGroup(categoriesList[i])
            }
        }
        adapter.updateAsync(items, this)
    }

    private fun addCategoryGroup(categories: CmsCategories) {
        // Level-three data gets parent, sub-section and leaf levels; other data gets parent and
        // leaves only.
        if (categories.hasLevelThree) {
            addThreeLevelGroup(categories)
        } else {
            addTwoLevelGroup(categories)
        }
    }

    private fun addTwoLevelGroup(categories: CmsCategories) {
        // The root's label is selectedId, and its url argument is the category id.
        val group = createRootItem(categories, categories.id, selectedId)
        categories.subCategories?.let { subCats ->
            val subItems = buildSubItems(
                subCats, categories.id, "",
                categories.ctaUrl, categories.name, categories.id
            )
            group.addAll(subItems)
        }
        items.add(group)
    }

    private fun addThreeLevelGroup(categories: CmsCategories) {
        // Each subcategory becomes an expandable SubCategoryDelegate group holding its own leaves
        // and footer, all tagged with the root id and that subcategory's id.
        val group = createRootItem(categories, categories.id, selectedId)
        categories.subCategories?.forEach { category ->
            val item = createCategoryItem(category)
            category.subCategories?.let { subCats ->
                val subItems = buildSubItems(
                    subCats, categories.id, category.id,
                    category.ctaUrl, category.name, category.id
                )
                item.addAll(subItems)
            }
            group.add(item)
        }
        items.add(group)
    }

    /**
     * Adds one SubChildCategoryDelegate per category, then either a footer or, for "just-for-you"
     * or a null rootId, a trailing divider plus a title at index 0. Example: three normal
     * categories give 4 items (3 leaves and a footer), while a personalized root gives 5 items
     * (title, 3 leaves and a divider).
     */
    private fun buildSubItems(
        categories: List<CmsCategories>,
        parentId: String?,
        categoryId: String?,
        ctaUrl: String?,
        categoryName: String?,
        categoryId2: String?
    ): List<ItemAdapter> {
        val list = mutableListOf<ItemAdapter>()
        for (category in categories) {
            list.add(createSubItem(category, parentId, categoryId))
        }
        // "Just for you" lists get a title on top and a divider instead of a footer link
        if (rootId != null && !rootId!!.contains("just-for-you")) {
            list.add(createCtaItem(parentId, categoryId, categoryName, ctaUrl, categoryId2))
        } else {
            list.add(createEmptyItem())
            val title = CountryConfigHelper.getIxmeTroTitle()
            list.add(0, createHeaderItem(title))
        }
        return list
    }

    private fun createEmptyItem(): ItemAdapter {
        return CategoryDividerDelegate()
    }

    /**
     * Returns the SectionGroup, so subcategories can nest their own children.
     */
    private fun createCategoryItem(category: CmsCategories): SectionGroup {
        val item = SubCategoryDelegate(category.name, category.id)
        val event = SectionGroup(item)
        item.setExpandableGroup(event)
        return event
    }

    /**
     * Returns the delegate rather than its SectionGroup; the delegate is still linked to that
     * group through setExpandableGroup.
     */
    private fun createSubItem(category: CmsCategories, parentId: String?, categoryId: String?): ItemAdapter {
        val item = SubChildCategoryDelegate(category)
        val event = SectionGroup(item)
        item.setLabels(rootId, parentId, categoryId)
        item.setExpandableGroup(event)
        return item
    }

    private fun createRootItem(category: CmsCategories, url: String?, label: String?): SectionGroup {
        val item = ParentCategoryDelegate(category.name, category.id)
        val event = SectionGroup(item)
        item.setLabels(rootId, url, label)
        item.setExpandableGroup(event)
        return event
    }

    private fun createCtaItem(
        parentId: String?, categoryId: String?, categoryName: String?,
        ctaUrl: String?, categoryId2: String?
    ): ItemAdapter {
        // categoryId2 is the id the footer keeps; the footer click handler reads it as the slug.
        val item = CategoryFooterDelegate(categoryName, ctaUrl, categoryId2)
        val event = SectionGroup(item)
        item.setLabels(rootId, parentId, categoryId)
        item.setExpandableGroup(event)
        return item
    }

    private fun createHeaderItem(label: String?): ItemAdapter {
        return CategoryTitleDelegate(label)
    }

    private fun openDeepLink(url: String?, id: String?) {
        // Navigation happens only for a non-null, non-empty URL; otherwise the tap only tracks.
        if (url != null && !TextUtils.isEmpty(url)) {
            DeepLinkNavigator.navigate(url)
        }
    }

    /**
     * Toggles the first top-level group whose parent code matches lastSelected and stops there. An
     * IndexOutOfBoundsException while reading groups is logged and the scan is abandoned.
     */
    private fun highlightSelected() {
        try {
            for (i in 0 until adapter.getGroupCount()) {
                val item = adapter.getTopLevelGroup(i)
                if (item is SectionGroup) {
                    val headerItem = item.getHeaderItem()
                    if (headerItem is ParentCategoryDelegate && headerItem.code == lastSelected) {
                        headerItem.toggle()
                        return
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.d(e)
        }
    }

    override fun initUi() {
        // The categories observer is registered before applyCategory starts loading, and nothing
        // is set up when rootId is null.
        rootId?.let {
            observeCategories()
            // catId is omitted here, so link becomes null for the first load.
            applyCategory(it, mode)
            observeAddressChanges()
            observeCategoryNames()
        }
    }

    private fun observeAddressChanges() {
        // The map-address path listens to an Rx subject on the UI scheduler and keeps the
        // subscription in disposable; the other path observes selected-address LiveData. Both
        // react only to true by clearing getLoadedUids and resetting the personalization fetched
        // flag.
        if (FeatureToggleHelperImp.isAddressesWithMapSupported(requireContext())) {
            disposable.add(
                AddressController.addressHasChangedPublishSubject
                    .observeOn(schedulerProvider.ui())
                    .subscribe { changed ->
                        if (changed) {
                            categoryViewModel.getLoadedUids().clear()
                            personalizationCategoryViewModel.fetched = false
                        }
                    }
            )
        } else {
            appComponent.getSelectedAddressLiveData().observe(viewLifecycleOwner) { changed ->
                if (changed) {
                    categoryViewModel.getLoadedUids().clear()
                    personalizationCategoryViewModel.fetched = false
                }
            }
        }
    }

    private fun observeCategoryNames() {
        val liveData = personalizationCategoryViewModel.categories
        // Each personalized list emitted is passed on to fetchCategoriesById.
        liveData.observe(viewLifecycleOwner) { list ->
            categoryViewModel.fetchCategoriesById(list)
        }
    }

    companion object {
        fun launch(fragmentManager: FragmentManager, container: Int, uid: String?, tag: String?, parentId: String?) {
            // mode and rootId are set before the fragment is added, so initUi sees them.
            val fragment = CategoryFragment().apply {
                mode = parentId
                rootId = uid
            }
            FragmentNavigator.addFragment(fragmentManager, fragment, container, tag)
        }
    }
}
