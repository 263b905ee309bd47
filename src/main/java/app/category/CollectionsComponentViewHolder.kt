/*
 * Extends the child-tile holder so that recommendation placements decide which children appear.
 * The page calls setPageData and setComponentsList first. Placements then arrive either directly
 * through bindPlacements or through the shared subject. Both paths keep the stored components
 * whose mobile placement id is named and publish those matches. The suppressUpdates flag, set by
 * the page, blocks the subject path and any direct bind that isn't fresh.
 */
package app.category

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.pagecomponent.ChildTilesComponentHolder
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.personlization.PlacementRequestData
import io.reactivex.rxjava3.subjects.BehaviorSubject
import personalization.model.PlacementData

/**
 * The collection component: the collections of its children in a horizontal row, each child
 * shown when one of the component's recommendation placements names it. The placements the page
 * receives later (the page's shared subject) show the collections they name, unless updates are
 * suppressed for a fresh page.
 */
class CollectionsComponentViewHolder(parent: ViewGroup, screenType: String, extraParam: String?) :
    ChildTilesComponentHolder(parent, screenType, extraParam) {

    /**
     * Compared with the type in each subject emission, so placements for another page type are
     * ignored; while it is null, no emission matches.
     */
    private var pageType: String? = null
    /**
     * Stays empty until setComponentsList runs, so placements that arrive earlier show nothing.
     */
    private var components: List<PageChildComponent> = emptyList()
    private var suppressUpdates = false

    override fun createLayoutManager(view: View): RecyclerView.LayoutManager =
        LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)

    fun setPageData(
        pageType: String, componentId: String?, trackingName: String?, header: String?, viewAll: String?,
        viewAllLink: String?, pageId: String?, iconUrl: String?
    ) {
        this.pageType = pageType
        viewModel.selectedComponent = PageComponent(
            id = componentId, header = header, viewAll = viewAll, viewAllCtaMobile = viewAllLink, iconUrl = iconUrl
        )
        // The tracking name is used as the uid when present; otherwise the component id, or an
        // empty string.
        viewModel.setIdentifiers(trackingName ?: componentId.orEmpty(), pageId)
    }

    fun setTorvoRiaSubject(subject: BehaviorSubject<Pair<String, List<PlacementData>>>) {
        // Each call adds a new subscription. Because the subject is a BehaviorSubject, its latest
        // value is delivered as soon as the subscription starts.
        subscriptions.add(subject.subscribe { (type, placements) ->
            if (!suppressUpdates && type == pageType) {
                // Placements whose placement value is null are dropped before matching.
                showPlacements(placements.mapNotNull { it.placement })
            }
        })
    }

    fun setComponentsList(components: List<PageChildComponent>) {
        this.components = components
    }

    fun bindPlacements(placements: List<PlacementRequestData>, isFreshData: Boolean) {
        // Fresh data is shown even while updates are suppressed; data that isn't fresh is shown
        // only when they are not.
        if (isFreshData || !suppressUpdates) {
            showPlacements(placements.map { it.placement })
        }
    }

    fun setSuppressUpdates(suppress: Boolean) {
        suppressUpdates = suppress
    }

    private fun showPlacements(placements: List<String>) {
        val shown = components.filter { placements.contains(it.placementIdMobile) }
        // When nothing matches, the components published earlier stay as they are.
        if (shown.isNotEmpty()) viewModel.publishComponents(shown)
    }
}
