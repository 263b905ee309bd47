package splashdomain

import com.cysanex.base.model.error.ErrorEntity
import com.jalladex.persistence.data.splash.SplashScreenModel
import splash.data.SplashVideoRepository

/**
 * Fetches the store's splash screen through the repository; exactly one of the callbacks runs for
 * each finished request.
 */
class SplashVideoUseCase(private val splashVideoRepository: SplashVideoRepository) {

    suspend operator fun invoke(
        onSuccess: (SplashScreenModel) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        splashVideoRepository.getSplashScreenVideo(
            onLoading = {},
            onSuccess = onSuccess,
            onError = onError
        )
    }
}
