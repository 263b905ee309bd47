package app.criteo.di

import com.cysanex.base.presentation.BaseView
import home.HomeFragment
import pagecomponents3.PageComponentsFragment

/**
 * The home page fragments' component (built by [CriteoComponent]): fills each fragment's view
 * models and services.
 */
interface HelpCenterListener : BaseView {
    fun inject(fragment: pagestructure.HomeFragment)

    fun inject(fragment: HomeFragment)

    fun inject(pageComponentsFragment: PageComponentsFragment)

    fun inject(fragment: pagecomponents2.PageComponentsFragment)

    fun inject(fragment: app.productlisting.SearchProductListingFragment)

    fun inject(activity: com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2)
    fun inject(fragment: com.jalladex.carrefouruae.feature.productdetails.pdpNew.ProductDetailFragment)
}
