/*
 * Declares the single injection entry point that fills a loyalty card activity's dependencies.
 */
package app.di.loyalty

import com.jalladex.carrefouruae.feature.loyalty.ui.activity.LoyaltyCardActivity

interface LoyaltyCardInjector {
    fun inject(activity: LoyaltyCardActivity)
}
