/*
 * Loads the home screen's components for a store and user and publishes them as a state flow that
 * the UI can observe. fetchHomeComponents builds a flow that first emits a loading state and then
 * either a success or an error for the home request. Each emission goes through processEachEvent.
 * That method converts it with the repository's type convertors, tags the popular items component,
 * drops unsupported or empty components, sorts the rest and writes the result to
 * mutableComponents. Collection runs in viewModelScope, so it stops when the view model is
 * cleared.
 */
package zalnetix.home

import androidx.lifecycle.viewModelScope
import app.ftg.product.FtgCommonUtils
import app.ftg.product.FtgProductTypes
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgHomeApiResponse
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.model.error.ErrorState
import app.content.ContentController
import logging.Logger
import ftg.ui.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException
import javax.inject.Inject

class FtgHomeViewModel @Inject constructor(contentController: ContentController) :
    BaseViewModel(contentController) {

    /**
     * Holds null until the first emission of a fetch, so observers must handle a missing value
     * before the loading state arrives.
     */
    private val mutableComponents: MutableStateFlow<Resource<FtgComponentResponse>?> =
        MutableStateFlow(null)

    val components: StateFlow<Resource<FtgComponentResponse>?> = mutableComponents.asStateFlow()

    fun fetchHomeComponents(
        storeKey: String,
        userName: String,
        isUserLoggedIn: Boolean
    ) {
        // Emits a loading state, then the response or an error; the request times out after 10 seconds
        flow<Resource<FtgHomeApiResponse>> {
            try {
                emit(Resource.Loading())
                // If the request runs past the limit, withTimeout throws a cancellation exception,
                // which the catch below turns into an error resource.
                withTimeout(10000L) {
                    val response = contentController.homeRepository.fetchHome(
                        storeKey,
                        userName,
                        isUserLoggedIn,
                        contentController.getSessionData().getLoyaltyCard()
                    )
                    val body = response.body()
                    // The first matching branch wins, so typed bodies are checked before the HTTP
                    // success flag. For example, an HTTP 200 whose BaseResponse meta status is 400
                    // becomes an error carrying the meta message and the code 400.
                    when {
                        body is AcceptableResponse -> emit(Resource.Success<FtgHomeApiResponse>(body))
                        body is IAcceptableResponse -> emit(Resource.Success<FtgHomeApiResponse>(body))
                        body is BaseResponse<*> -> when (body.meta.statusCode) {
                            200, 201, 202 -> emit(Resource.Success<FtgHomeApiResponse>(body))
                            else -> emit(
                                Resource.Error(
                                    ErrorEntity(
                                        ErrorState(4),
                                        null,
                                        body.meta.message,
                                        body.meta.statusCode
                                    )
                                )
                            )
                        }
                        // This branch is reached only when the body matches none of the types
                        // above. A null body or an unsuccessful HTTP status, such as 500, falls
                        // through to an error built from the HTTP message and code.
                        response.isSuccessful && body != null -> emit(Resource.Success<FtgHomeApiResponse>(body))
                        else -> emit(
                            Resource.Error(
                                ErrorEntity(
                                    ErrorState(4),
                                    null,
                                    response.message(),
                                    response.code()
                                )
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                Logger.error("NetworkBoundResource --> exception occurred (${e.message})")
                e.printStackTrace()
                emit(Resource.Error(FtgCommonUtils.toErrorEntity(e)))
                // Rethrowing after the error is emitted ends the coroutine as cancelled instead of
                // letting the flow finish normally.
                if (e is CancellationException) {
                    throw e
                }
            }
        }.onEach { resource ->
            processEachEvent(resource)
        }.launchIn(viewModelScope)
    }

    /**
     * Loading and error resources skip the success branch and are published exactly as the
     * convertor returns them.
     */
    private suspend fun processEachEvent(resource: Resource<FtgHomeApiResponse>) {
        val homeResources = repository.typeConvertors.convertHomeApiToUi(resource)
        if (homeResources is Resource.Success<FtgComponentResponse>) {
            val componentResponse = homeResources.data
            // The popular items component is identified by its uid and rendered by its own type;
            // the type is set before filtering, which keeps only supported types.
            homeResources.data.data.forEach {
                // Items are changed in place, so the tag must be set before filtering, which
                // checks mobileComponentType.
                if (it.uid == "PopularItems") {
                    it.mobileComponentType = "PopularItems"
                }
            }
            // componentResponse is the same object as homeResources.data, so this assignment
            // changes what is published below. For example, kept items at positions 3, 1 and 2
            // come out in the order 1, 2, 3.
            componentResponse.data = filterSupportedComponents(homeResources.data.data)
                .sortedBy { it.position }

            mutableComponents.value = homeResources
        } else {
            mutableComponents.value = homeResources
        }
    }

    private suspend fun filterSupportedComponents(
        components: List<FtgComponentResponse.Item>
    ): List<FtgComponentResponse.Item> = withContext(repository.dispatchers.io()) {
        // Runs on the IO dispatcher. A component survives only if its type is listed in
        // productTypes and it is visible. The six named types also need non-empty values, while
        // other listed types need only visibility.
        components.filter { component ->
            FtgProductTypes.productTypes.contains(component.mobileComponentType) && component.visible &&
                when (component.mobileComponentType) {
                    "HOME_BANNER" -> component.values.isNotEmpty()
                    "DEALS" -> component.values.isNotEmpty()
                    "LASTORDER" -> component.values.isNotEmpty()
                    "PopularItems" -> component.values.isNotEmpty()
                    "CATEGORIES" -> component.values.isNotEmpty()
                    "MONETIZATION" -> component.values.isNotEmpty()
                    else -> true
                }
        }
    }

}
