package ui.frequentlybought

import app.di.ViewComponentFactory
import app.di3.ViewHolderLifecycle
import com.jalladex.carrefouruae.app.CarrefourApplication

/**
 * The view graph's injection of the product page's frequently-bought section, beside the section
 * (the factory's own source serves the home carousel): the registry owned by the section, the
 * recommendations, listing, cart and edit-order view models and the trackers from the main component.
 */
fun ViewComponentFactory.inject(view: FrequentlyBoughtSection) {
    val appComponent = CarrefourApplication.getInstance().getAppComponent()
    view.lifecycleRegistry = ViewHolderLifecycle(view).createLifecycleOwner()
    view.personalizationViewModelSingleSource = appComponent.personalizationViewModel()
    view.searchViewModel = appComponent.categoryProductListViewModel()
    view.addUpdateViewModel = appComponent.provideCartViewModel()
    view.amendOrderViewModel = appComponent.editOrderViewModel()
    view.sharedPreferences = appComponent.provideBaseSharedPreferences()
    view.impressionHelper = appComponent.productImpressionTracker()
    view.searchTracker = appComponent.getTrackingManager()
    view.productQuantityViewModel = appComponent.productQuantityViewModel()
}
