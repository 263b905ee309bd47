/*
 * Fetches splash-screen data for the stored store ID through performSafeNetworkApiCall. Each
 * emitted state becomes a call to the matching callback. The stored etag is sent as both the
 * If-None-Match and etag headers. The function suspends until the returned flow completes.
 */
package splash.data

import app.network4.performSafeNetworkApiCall
import com.jalladex.persistence.data.splash.SplashScreenModel
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import kotlinx.coroutines.flow.collect

internal class SplashVideoRepositoryImpl(
    private val splashVideoService: SplashVideoApi,
    private val baseSharedPreferences: BaseSharedPreferences
) : SplashVideoRepository {
    override suspend fun getSplashScreenVideo(
        onLoading: (Boolean) -> Unit,
        onSuccess: (SplashScreenModel) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // The store ID and etag are read inside the lambda, so their values are taken when the
        // wrapped call runs.
        val data = performSafeNetworkApiCall(
            apiCall = {
                splashVideoService.getSplashScreen(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getEtag(),
                    baseSharedPreferences.getEtag()
                )
            })
        data.collect {
            // Loading states pass their flag on: true before the request, false once it ends.
            if(it is app.network4.RenderState.Loading) {
                onLoading(it.isLoading)
            }
            else{
                // States other than success or failure fall to the empty branch, so no callback
                // fires for them.
                when(it){
                    is app.network4.RenderState.RenderSuccess -> {
                        onSuccess(it.output)
                    }
                    is app.network4.RenderState.RenderFailure -> {
                        onError(it.errorEntity)
                    }
                  else -> {}
                }
            }
        }

    }
}
