package app.criteo.di

import com.cysanex.base.presentation.BaseView
import home.HomeFragment
import pagecomponents3.PageComponentsFragment
import pagestructure.PageStructureFragment

/**
 * Help-center selection callbacks. Each one receives a fragment.
 */
interface HelpCenterListener : BaseView {
    fun onTopicSelected(data: PageStructureFragment)

    fun onCategorySelected(data: HomeFragment)

    fun onItemClicked(pageComponentsFragment: PageComponentsFragment)
}
