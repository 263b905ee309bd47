/*
 * Lists the injection entry points for the FendeMex screens, one method per concrete screen type,
 * on top of what BaseInjector declares. A screen passes itself to its matching method, and the
 * implementation built by ScngComponentFactory.createComponent supplies its dependencies from the
 * modules given there.
 */
package app.fendemex.di

import app.base.di.BaseInjector
import com.jalladex.carrefouruae.fendemex.ui.addcardoption.view.AddCardOptionBottomSheet
import com.jalladex.carrefouruae.fendemex.ui.basket.view.fragment.BasketItemsListFragment
import com.jalladex.carrefouruae.fendemex.ui.bus.view.fragment.ScanBusQRCodeFragment
import com.jalladex.carrefouruae.fendemex.ui.discover.TeltaTixFragment
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity
import com.jalladex.carrefouruae.fendemex.ui.instructions.view.fragment.InstructionsMainFragment
import com.jalladex.carrefouruae.fendemex.ui.more.view.fragment.SCNGMoreFragment
import com.jalladex.carrefouruae.fendemex.ui.onboarding.view.fragment.FendeMexOnBoardingFragment
import com.jalladex.carrefouruae.fendemex.ui.onboardingaddnewcard.fragment.AddNewCardFragmentScng
import com.jalladex.carrefouruae.fendemex.ui.orderhistory.view.fragment.SNGOrderHistoryFragment
import com.jalladex.carrefouruae.fendemex.ui.payment.view.fragment.POSPaymentFragment
import com.jalladex.carrefouruae.fendemex.ui.paymentconfirmation.fragment.PaymentConfirmationFragment
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ProductScanningFragment
import com.jalladex.carrefouruae.fendemex.ui.productscan.view.ScngScannedItemDetailFragment
import com.jalladex.carrefouruae.fendemex.ui.savedcard.ScngSavedCardListFragment
import com.jalladex.carrefouruae.fendemex.ui.settings.view.fragment.SCNGSettingsFragment
import com.jalladex.carrefouruae.fendemex.ui.store.view.fragment.AvailableStoresFragment
import com.jalladex.carrefouruae.fendemex.ui.store.view.fragment.SCNGAvailableStoreMapDetailsScreen

/**
 * Injector for the FendeMex screens
 */
interface ScngUiInjector : BaseInjector {
    /**
     * Each screen type has its own method, so a new FendeMex screen needs an entry here before it
     * can receive its dependencies.
     */
    fun injectPaymentConfirmation(fragment: PaymentConfirmationFragment)

    /**
     * The store map takes a screen type rather than a fragment, yet it gets its dependencies the
     * same way as the fragments.
     */
    fun injectStoreMap(screen: SCNGAvailableStoreMapDetailsScreen)

    fun injectPosPayment(fragment: POSPaymentFragment)

    /**
     * Bottom sheets get entry points just like fragments; only the parameter type ties each method
     * to its screen.
     */
    fun injectAddCardOption(sheet: AddCardOptionBottomSheet)

    fun injectAddNewCard(fragment: AddNewCardFragmentScng)

    fun injectInstructions(fragment: InstructionsMainFragment)

    fun injectSettings(fragment: SCNGSettingsFragment)

    fun injectAvailableStores(fragment: AvailableStoresFragment)

    fun injectBasketItems(fragment: BasketItemsListFragment)

    fun injectBusQrCode(fragment: ScanBusQRCodeFragment)

    /**
     * The host activity is injected through its own method, separate from the fragments it shows.
     */
    fun injectFendeMexActivity(activity: FendeMexActivity)

    fun injectDiscover(fragment: TeltaTixFragment)

    fun injectMore(fragment: SCNGMoreFragment)

    fun injectScannedItemDetail(fragment: ScngScannedItemDetailFragment)

    fun injectOnBoarding(fragment: FendeMexOnBoardingFragment)

    fun injectOrderHistory(fragment: SNGOrderHistoryFragment)

    fun injectProductScanning(fragment: ProductScanningFragment)

    fun injectSavedCardList(fragment: ScngSavedCardListFragment)

    /**
     * This payment option fragment lives in the in-store package, outside the fendemex ui packages
     * imported above, so it is written with its full name.
     */
    fun injectPaymentOption(fragment: com.jalladex.carrefour.instore.ui.fragment.payment.SelectPaymentOptionFragment)

    /**
     * CardEntryView is a view rather than a fragment or activity, yet it takes its dependencies
     * through this same injector.
     */
    fun injectCardEntry(view: app.ui.views.CardEntryView)
}
