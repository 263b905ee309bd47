/*
 * Lists the injection targets of the country-selector screens: two fragments and their host
 * activity. It also extends BaseView.
 */
package com.teldatec.identity.ui.location.di.component

import com.teldatec.identity.ui.location.CountryAndLanguageSelectorActivity
import com.teldatec.identity.ui.location.fragment.CountryAndLanguageSelectorFragment
import com.teldatec.identity.ui.location.fragment.SelectCountryFragment
import com.cysanex.base.presentation.BaseView

interface CountrySelectorComponent : BaseView {

    /**
     * There is one inject overload per concrete screen type, so each caller picks its overload by
     * the static type it passes.
     */
    fun inject(fragment: CountryAndLanguageSelectorFragment)
    fun inject(fragment: SelectCountryFragment)
    fun inject(activity: CountryAndLanguageSelectorActivity)
}
