package app.criteo.di

import base.BaseView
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
