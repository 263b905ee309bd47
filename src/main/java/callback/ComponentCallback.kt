package callback

import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar

/**
 * Told when a top navigation tab (a page of the page structure) is picked, so the host loads that
 * tab's page; a null tab when none applies.
 */
interface ComponentCallback {
    fun onTopNavigationSelected(tab: TopNavigationBar?)
}
