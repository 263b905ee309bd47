package com.teldatec.identity.ui.location.di.component

import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepo
import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepoImp

/**
 * The country selector's Braze repository: a new one on each call.
 */
class BrazeCountrySelectRepoModule {

    fun getCountrySelectBrazeModule(): BrazeCountrySelectRepo = BrazeCountrySelectRepoImp()
}
