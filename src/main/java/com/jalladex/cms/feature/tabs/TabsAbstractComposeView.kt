package com.jalladex.cms.feature.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import callback.ComponentCallback
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import events.EventBus
import ralrinia.Tabs

class TabsAbstractComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Backed by Compose state, so a change from selectTab or bindTabs recomposes Content.
     */
    private val _selectedTab: MutableState<Int> = mutableStateOf(0)
    var selectedTab: Int
        get() = _selectedTab.value
        set(value) {
            _selectedTab.value = value
        }

    var enabledState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Reads the EventBus page structure once, when the view is built. It shows until bindTabs
     * replaces it.
     */
    private val _pageTab: MutableState<PageStructure> =
        mutableStateOf(EventBus.pageHeader().pageStructure)
    private var pageTab: PageStructure
        get() = _pageTab.value
        set(value) {
            _pageTab.value = value
        }

    private val _scrollableTabs: MutableState<Boolean> = mutableStateOf(false)
    private var scrollableTabs: Boolean
        get() = _scrollableTabs.value
        set(value) {
            _scrollableTabs.value = value
        }

    /**
     * Not state-backed, so setting only a new listener does not recompose Content.
     */
    private var viewsListener: ((views: List<View>) -> Unit)? = null

    @Composable
    override fun Content() {
        // The page and selection state holders are passed whole so Tabs can observe them.
        // scrollableTabs is read here, so a change to it recomposes.
        Tabs(
            ::onTabSelected,
            _pageTab, _selectedTab, scrollableTabs, viewsListener
        )
    }

    /**
     * index must be inside topNavigations, or this throws. The listener runs before selectedTab
     * changes, so it still sees the previous index.
     */
    fun selectTab(index: Int) {
        onTabSelected(pageTab.topNavigations[index])
        selectedTab = index
    }

    private var onTabSelectedListener: ComponentCallback? = null

    /**
     * Does nothing until a listener is set.
     */
    private fun onTabSelected(tab: TopNavigationBar) {
        onTabSelectedListener?.onTopNavigationSelected(tab)
    }

    // Only the first listener that is set is kept.
    fun setOnTabSelectedListener(listener: ComponentCallback?) {
        if (this.onTabSelectedListener == null) {
            this.onTabSelectedListener = listener
        }
    }

    /**
     * Binds the tabs shown by this view
     *
     * @param index The index of the selected tab
     * @param pageTabState The PageStructure object containing the tabs
     * @param scrollableTabs Whether the tabs should be scrollable or not
     * @param viewsListener Callback function to receive views of the tabs
     */
    fun bindTabs(
        index: Int,
        pageTabState: PageStructure,
        scrollableTabs: Boolean = false,
        viewsListener: ((views: List<View>) -> Unit)? = null
    ) {
        // Set the initial selected tab
        selectedTab = index
        // Set the page structure
        pageTab = pageTabState
        // Set the scrollable tabs flag
        this.scrollableTabs = scrollableTabs
        // Set the views listener callback
        this.viewsListener = viewsListener
    }

}
