package com.teldatec.identity.ui.location.di.component

import com.teldatec.identity.ui.location.di.module.CountrySelectorModule
import com.teldatec.identity.ui.location.di.module.SwitchCountryModule

/**
 * The country selector's parent component (context, network, scheduler, permission and analytics
 * bindings); the screen's own component is made from it with the screen's modules.
 */
interface ModuleComponent {

    fun plus(
        countrySelectorModule: CountrySelectorModule,
        switchCountryModule: SwitchCountryModule
    ): CountrySelectorComponent
}
