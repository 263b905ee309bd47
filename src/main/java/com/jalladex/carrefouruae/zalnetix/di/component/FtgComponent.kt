package com.jalladex.carrefouruae.zalnetix.di.component

import app.ftg.product.FtgViewModelFactory
import app.fendemex.di.ScngUiInjector
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity
import com.jalladex.carrefouruae.zalnetix.feature.address.ui.FtgOrderCollectionPreferenceFragment
import com.jalladex.carrefouruae.zalnetix.feature.cards.addnew.ui.FtgAddNewCardFragment
import com.jalladex.carrefouruae.zalnetix.feature.instruction.ui.FtgInstructionsFragment
import com.jalladex.carrefouruae.zalnetix.feature.intermediate.ui.FtgCreateBasketFragment
import com.jalladex.carrefouruae.zalnetix.feature.landing.ui.FtgLandingFragment
import com.jalladex.carrefouruae.zalnetix.feature.more.ui.FtgMoreFragment
import com.jalladex.carrefouruae.zalnetix.feature.discover.MftgDiscoverFragment
import com.jalladex.carrefouruae.zalnetix.feature.cards.list.ui.FtgPaymentCardsListFragment
import com.jalladex.carrefouruae.zalnetix.feature.orderdetails.ui.FtgOrderDetailsFragment
import com.jalladex.carrefouruae.zalnetix.feature.orders.ui.FtgOrdersFragment
import com.jalladex.carrefouruae.zalnetix.feature.productlist.ui.FtgProductListFragment
import com.jalladex.carrefouruae.zalnetix.feature.store.ui.FtgStoreListFragment
import com.jalladex.carrefouruae.zalnetix.feature.home.ui.FtgHomeFragment
import com.jalladex.carrefouruae.zalnetix.feature.cart.ui.FtgCartFragment

/**
 * The Mobile Food-To-Go screens' injection component: it fills the injected fields of the host
 * activity and of each screen, and hands out the factory of their view models. The in-store payment
 * screens that the Food-To-Go cart shares with Scan & Go (the payment options, the card entry)
 * inject themselves through the Scan & Go injector that it also is.
 */
interface FtgComponent : ScngUiInjector {
    fun inject(activity: FtgMainActivity)
    fun inject(fragment: FtgLandingFragment)
    fun inject(fragment: FtgInstructionsFragment)
    fun inject(fragment: FtgStoreListFragment)
    fun inject(fragment: FtgCreateBasketFragment)
    fun inject(fragment: FtgProductListFragment)
    fun inject(fragment: FtgOrderCollectionPreferenceFragment)
    fun inject(fragment: FtgAddNewCardFragment)
    fun inject(fragment: FtgOrderDetailsFragment)
    fun inject(fragment: FtgOrdersFragment)
    fun inject(fragment: FtgMoreFragment)
    fun inject(fragment: MftgDiscoverFragment)
    fun inject(fragment: FtgPaymentCardsListFragment)
    fun inject(fragment: FtgHomeFragment)
    fun inject(fragment: FtgCartFragment)

    /** The factory of the screens' view models, on this component's ContentController. */
    fun getFtgViewModelFactory(): FtgViewModelFactory
}
