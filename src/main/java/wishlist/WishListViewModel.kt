/*
 * Configures the shared component view model for a wish list row. Every component type resolves to
 * view holder type 307, and child components are filtered by type and a feature toggle before
 * display.
 */
package wishlist

import android.app.Application
import app.service.PageComponentService
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.WishlistController
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel

class WishListViewModel(application: Application, schedulerProvider: SchedulerProvider, componentsRepository: ComponentsRepository, pageComponentService: PageComponentService, baseSharedPreferences: BaseSharedPreferences) : BaseComponentViewModel(application, schedulerProvider, componentsRepository, pageComponentService, baseSharedPreferences) {

    override fun resolveViewHolderType(type: Int): Int {
        // The incoming type is ignored.
        return 307
    }

    override fun decorateComponents(data: List<PageChildComponent>): List<PageChildComponent> {
        val shown = mutableListOf<PageChildComponent>()
        // Wish list components are left out when wishlist v2 is supported
        for (component in data) {
            // For a WISH_LIST component this reduces to excluding it when
            // isFeatureNotSupported("wishlist_v2") returns false; it is kept when that call
            // returns true. Every other type is always kept.
            if (!(component.type == "WISH_LIST" && (component.type != "WISH_LIST" || !FeatureToggleHelperImp.isFeatureNotSupported(
                    "wishlist_v2"
                )))) {
                shown.add(component)
            }
        }
        return shown
    }

    /** How many wishlists the shopper has, as the wishlist controller last published them. */
    fun itemCount(): Int = WishlistController.wishlists.value?.size ?: 0
}
