/*
 * Shows a Compose off-hours panel inside a page-component row and fills it from a page structure
 * and event-bus state. setupItemView must run first: it fetches the data binding and creates the
 * state holders that bindPageStructure later writes, and each write makes Compose redraw the
 * panel. bindPageStructure chooses between an out-of-service text set and an express-busy text
 * set. The first non-null tab listener is kept and receives the homepage tab when the panel's tab
 * title is tapped, while the prompt text names the unselected tabs.
 */
package fenraria

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.databinding.DataBindingUtil
import banner.BannerModule
import app.readwrite.booleanOrFalse
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PageComponentViewHolder
import localization.getLocalizedFormattedString
import localization.getLocalizedString
import callback.ComponentCallback
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.DynamicPageStructure
import com.cysanex.base.feature.featuretoggle.model.isSupported
import components.binding.ExpressOffHoursBinding
import events.EventBus
import express.ExpressState

class FenraRiaViewHolder(
  parent: ViewGroup,
  screenType: String,
  extra: String? = null
) : PageComponentViewHolder<FenraRiaViewModel>(
  R.layout.default_compose_view,
  parent
) {
  private val dynamicPageStructure: DynamicPageStructure? = FeatureToggleHelperImp.getDynamicPageStructure()
  lateinit var binding: ExpressOffHoursBinding
  /**
   * These holders are lateinit, so calling bindPageStructure before setupItemView throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var title: MutableState<String?>
  private lateinit var subtitle: MutableState<String?>
  private lateinit var navigationButtonText: MutableState<String?>
  private lateinit var expressState: MutableState<ExpressState?>
  private var pageStructure: PageStructure? = null
  private var tabListener: ComponentCallback? = null

  override fun injectComponent(viewHolderComponent: ComponentFactory) {
    viewHolderComponent.bannerComponent(BannerModule()).inject(this)
  }

  override fun bindData(id: String, screenTrackingName: String?, isLogged: Boolean) {}

  override fun setupItemView(view: View) {
    // The item root must already carry a data binding, because the !! throws when getBinding finds
    // none.
    binding = DataBindingUtil.getBinding(itemView.rootView)!!
    navigationButtonText = mutableStateOf(null)
    title = mutableStateOf(null)
    subtitle = mutableStateOf(null)
    expressState = mutableStateOf(null)
    // buildLookingForText runs during composition and reads pageStructure, which is not a state
    // holder, so the text is rebuilt only when a state read below triggers a recomposition.
    binding.composeView.setContent {
      ExpressOffHours(
        tabTitle = {
          // Clears the toggling flag of the homepage tab and hands it (or null) to the listener.
          tabListener?.let { callback ->
            val homepageTab = pageStructure?.topNavigations?.firstOrNull { it.pageType == "Homepage" }
            homepageTab?.isTabToggling = false
            callback.onTopNavigationSelected(homepageTab)
          }
        },
        linkText = navigationButtonText.value,
        title = title.value,
        subtitle = subtitle.value,
        expressState = expressState.value,
        showTabTitleTextBtn = dynamicPageStructure.isSupported(),
        text = buildLookingForText(),
        modifier = Modifier
      )
    }
  }

  override fun onViewHolderReady() {}

  fun bindPageStructure(pageStructure: PageStructure?) {
    if (pageStructure != null) {
      // The structure is stored before the state writes below, so the recomposition those writes
      // trigger rebuilds the prompt from this structure. A null argument leaves everything
      // unchanged.
      this.pageStructure = pageStructure
      // The out-of-service texts apply only when the dynamic page structure is supported and the
      // page header has no top navigations.
      if (dynamicPageStructure.isSupported() && !EventBus.pageHeader().hasTopNavigations()) {
        showOutOfServiceState()
      } else {
        showExpressBusyState()
      }
    }
  }

  fun setTabListener(tabListener: ComponentCallback?) {
    // A listener is stored only while none is held, so later calls, including null, are ignored
    // once one is set.
    if (this.tabListener == null) {
      this.tabListener = tabListener
    }
  }

  private fun buildLookingForText(): String {
    val tabs = ArrayList<String>()

    // Each tab except the selected one becomes its trimmed title in single quotes. For example,
    // tabs A, B and C with B selected give 'A' and 'C', and a null title gives ''.
    pageStructure?.let { pageStructure ->
      tabs.addAll(
        pageStructure.topNavigations
          .filter { tab ->
            viewModel.selectedTabId() != tab.id
          }.map { tab ->
            "'${(tab.title ?: "").trim()}'"
          })
    }

    // No tabs gives an empty string and one tab gives 'A'. Three tabs give 'A', 'B' plus the
    // lowercased localized or-string plus 'C'.
    val tabsString = if (tabs.isEmpty()) {
      ""
    } else {
      if (tabs.size == 1) {
        tabs.first()
      } else {
        "${tabs.dropLast(1).joinToString(", ")} ${
          binding.composeView.context.getLocalizedString(BaseR.string.or)
            .lowercase()
        } ${tabs.last()}"
      }
    }

    return binding.composeView.context.getLocalizedFormattedString(BaseR.string.looking_for_more_tab_choices, tabsString)
  }

  private fun findHomepageTitle(pageStructure: PageStructure?): String? {
    // With the dynamic page structure supported, this returns null, so the busy state shows no
    // navigation button text.
    if (FeatureToggleHelperImp.getDynamicPageStructure().isSupported()) {
      return null
    }
    // Only the first Homepage tab is examined, because the lambda returns from the whole function.
    pageStructure?.topNavigations?.forEach { tab ->
      if (tab.pageType == "Homepage") {
        return if (FeatureToggleHelperImp.isFeatureSupported("home.hide_scheduled_tab_if_unavailable.enabled")) {
          // Features toggle set on, check the value.
          if (tab.isAvailable == true) {
            // Tab is available, found correct value.
            tab.title
          } else {
            // Tab is not available.
            null
          }
        } else {
          // Do not need to check tab availability as feature toggle is turned off,
          // just return the title.
          tab.title
        }
      }
    }
    return null
  }

  private fun TopNavigationBar.isNavigableTab(): Boolean {
    // With the dynamic structure, a tab qualifies by a case-insensitive EXPRESS service type.
    // Without it, any tab that is not the homepage qualifies.
    return if (FeatureToggleHelperImp.getDynamicPageStructure().isSupported()) {
      serviceType?.equals("EXPRESS", ignoreCase = true).booleanOrFalse()
    } else {
      pageType != "Homepage"
    }
  }


  private fun showExpressBusyState() {
    // Title and subtitle come from the first qualifying tab, and both become null when no tab
    // qualifies.
    val firstNavigableTab = pageStructure?.topNavigations?.firstOrNull {
      it.isNavigableTab()
    }
    title.value = firstNavigableTab?.expressBusyOfflineTitle
    subtitle.value = firstNavigableTab?.expressBusyOfflineSubTitle
    // The express state is read once here and is not refreshed until the next bind.
    expressState.value = EventBus.expressStatus().state
    navigationButtonText.value = findHomepageTitle(pageStructure)
  }

  /**
   * Unlike the busy state, this leaves navigationButtonText unchanged, so any earlier homepage
   * title stays shown.
   */
  private fun showOutOfServiceState() {
    title.value = binding.composeView.context.getLocalizedString(BaseR.string.out_of_service_area)
    subtitle.value =
      binding.composeView.context.getLocalizedString(BaseR.string.our_services_are_not_available_in_your_location)
    expressState.value = EventBus.expressStatus().state
  }
}
