/*
 * Loads splash-screen data and reports the loading state, the model or an error through callbacks
 * instead of returning them.
 */
package splash.data

import com.jalladex.persistence.data.splash.SplashScreenModel
import com.cysanex.base.model.error.ErrorEntity

interface SplashVideoRepository {

    suspend fun getSplashScreenVideo(
        onLoading: (Boolean) -> Unit,
        onSuccess: (SplashScreenModel) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
