package app.network5

import androidx.lifecycle.Observer
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.di.LoginModuleV2
import com.teldatec.identity.usecase.login.auth.RefreshAuthTokenUseCase
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Response
import session.AppSession

/**
 * Renews the signed-in customer's session when TokenAuthenticator holds back a refused request
 * (its pendingRequests): RefreshAuthTokenUseCase exchanges the stored refresh token at oauth/token
 * and stores the new tokens; the outcome goes back to the waiting request
 * (setRefreshSucceededAndNotify). The application registers it with its authenticator.
 */
object TokenRefresh : Observer<Response> {

    override fun onChanged(value: Response) {
        val session = AppSession.getInstance()
        val preferences = session.baseSharedPreferences
        val module = LoginModuleV2(preferences.getCountryCode().orEmpty())
        // the refresh goes out on the app's client without its authenticator: a refused refresh (401)
        // comes back here as a failure instead of re-entering authenticate, which waits for it
        val retrofit = session.getAppComponent().provideRetrofit()
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder().authenticator(Authenticator.NONE).build()
        val repository = module.getAuthRepository(module.getAuthService(retrofit.newBuilder().client(client).build()))
        val refresh = RefreshAuthTokenUseCase(repository, Auth0DataHelper(preferences))
        MainScope().launch {
            refresh(
                preferences.getLoginType() ?: "normal",
                {},
                { TokenAuthenticator.setRefreshSucceededAndNotify(it) },
                { TokenAuthenticator.setRefreshSucceededAndNotify(false) },
            )
        }
    }
}
