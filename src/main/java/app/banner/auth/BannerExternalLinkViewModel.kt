/*
 * Fetches an access token for the signed-in user and exposes it as LiveData, and also builds a
 * banner URL that carries a token. generateToken reads the stored email, normalizes it and passes
 * it through HashUtils.hash. It then launches a coroutine in viewModelScope that asks RipplRepo
 * for a token. The repository reports back through TokenSaveCallback, which posts whatever it
 * receives, null included, to _token.
 */
package app.banner.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysanex.base.network.models.RipplAuthRequestBody
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2 as HashUtils
import com.cysanex.base.utils.RipplRepo
import com.cysanex.base.utils.StringUtils
import kotlinx.coroutines.launch
import javax.inject.Inject

class BannerExternalLinkViewModel @Inject constructor(
    private val apiHelper: RipplRepo,
    private val baseSharedPreferences: BaseSharedPreferences
) : ViewModel() {

    private val _token = MutableLiveData<String>()
    val token: LiveData<String> get() = _token

    /**
     * The email is read and hashed on the calling thread before the coroutine starts, and only the
     * hash goes into the request body.
     */
    fun generateToken() {
        val header = hashMapOf<String, String>()
        header["service_api_key"] = "YOUR_SERVICE_API_KEY"

        // Hash user email and send to API
        val email = StringUtils.normalize(baseSharedPreferences.getUserEmail())
        val emailHash = HashUtils.hash(email)

        viewModelScope.launch {
            val body = RipplAuthRequestBody(emailHash)
            apiHelper.getToken(header, body, TokenSaveCallback(this@BannerExternalLinkViewModel))
        }
    }

    /**
     * The text is appended as-is, so bannerURL must already end with a slash, and the token is not
     * encoded; for example "base/" and "abc" give "base/auth?access_token=abc".
     */
    fun buildBannerUrl(bannerURL: String, accessToken: String): String {
        return "${bannerURL}auth?access_token=$accessToken"
    }

    // Token Callback handler
    private class TokenSaveCallback(private val viewModel: BannerExternalLinkViewModel) :
        Function1<String?, Unit> {
        override fun invoke(token: String?) {
            // postValue accepts calls from any thread, so the callback does not need to run on the
            // main thread.
            viewModel._token.postValue(token)
        }
    }
}
