/*
 * Binds two fragment-scoped types to concrete classes built with no arguments: AnalyticsTracker to
 * BrazeTracker and IdentityBrazeRepo to IdentityBrazeRepoImp.
 */
package app.di3

import analytics.braze.BrazeTracker
import app.contentcards2.AnalyticsTracker
import com.teldatec.identity.data.registration.IdentityBrazeRepo
import com.teldatec.identity.data.registration.IdentityBrazeRepoImp
import dagger.Module
import dagger.Provides

@Module
class IdentityModule2 {
    @Provides
    @FragmentScope
    fun provideIdentityTracker(): AnalyticsTracker = BrazeTracker()

    @Provides
    @FragmentScope
    fun provideIdentityBrazeRepo(): IdentityBrazeRepo = IdentityBrazeRepoImp()

}
