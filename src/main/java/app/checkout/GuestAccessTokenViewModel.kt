/*
 * Requests an OAuth token for the saved store id and the current language. When the response
 * carries a non-empty access token, it is saved as the guest token.
 */
package app.checkout

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import api.OAuthTokenApi

/**
 * Fetches the guest access token and stores it
 */

class GuestAccessTokenViewModel(application : Application,
                                schedulersProvider: SchedulerProvider,
                                private val baseSharedPreferences: BaseSharedPreferences,
                                private val guestCheckoutApi: OAuthTokenApi
    ) :
        RemoteDataViewModel(application, schedulersProvider) {

    fun fetchAccessToken() {
        execute(false,
                guestCheckoutApi.getOAuthToken(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage())) {
                        val data = it.data
                        // A null payload or an empty token leaves any previously saved guest token
                        // unchanged.
                        if (null != data && data.accessToken.isNotEmpty()) {
                            baseSharedPreferences.saveGuestToken(data.accessToken)
                        }
                    }
    }

}
