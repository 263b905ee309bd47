package tabs

import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar

/**
 * Told which top navigation tab (delivery type, store section) the user picked.
 */
interface OnTopNavigationSelectedListener {
    fun onTopNavigationSelected(topNavigationBar: TopNavigationBar?)
}
