package referral.di

import referral.api.ReferralApi
import referral.viewmodel.ReferralViewModel
import session.AppSession

/**
 * Hands the referral screens their view model, on the app's main Retrofit and preferences. There
 * is no component before the Application has started.
 */
object ReferralInjector {

    interface ReferralComponent {
        fun referralViewModel(): ReferralViewModel
    }

    private var component: ReferralComponent? = null

    fun getComponent(): ReferralComponent? {
        component?.let { return it }
        val session = try {
            AppSession.getInstance()
        } catch (e: IllegalStateException) {
            return null
        }
        val api = session.getBaseComponent().retrofitMain().create(ReferralApi::class.java)
        val preferences = session.baseSharedPreferences
        return object : ReferralComponent {
            override fun referralViewModel(): ReferralViewModel = ReferralViewModel(api, preferences)
        }.also { component = it }
    }
}
