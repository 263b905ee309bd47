/*
 * Loads the discover page for the session's store and exposes its loading, success or error state
 * through a single live event. Construction posts a loading state and starts a flow that fetches
 * home items by store id within a time limit. The flow sorts the response body into success or
 * error resources and turns thrown exceptions into errors. Each emitted resource is rewrapped by
 * mapResource and posted to resources.
 */
package discover

import androidx.lifecycle.viewModelScope
import app.ftg.product.toErrorEntity
import discover2.DiscoverResponse as DiscoverPageContent
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.model.error.ErrorState
import com.cysanex.base.viewmodel.SingleLiveEvent
import logging.Logger
import ftg.ui.BaseViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeout
import app.content.ContentController

class DiscoverViewModel @Inject constructor(contentController: ContentController) : BaseViewModel(contentController) {

    /**
     * Sole output of the view model: it first gets the Loading posted at construction, then every
     * resource the flow emits after mapping.
     */
    val resources = SingleLiveEvent<Resource<BaseResponse<DiscoverPageContent>>>()

    init {
        // Posted before the flow starts so observers see a loading state at once; the flow's first
        // emission repeats it.
        resources.postValue(Resource.Loading())
        loadDiscoverPage()
    }

    /**
     * The flow is cold until launchIn collects it in viewModelScope, so the request runs once per
     * view model and is cancelled with that scope.
     */
    private fun loadDiscoverPage() {
        flow<Resource<BaseResponse<DiscoverPageContent>>> {
            try {
                emit(Resource.Loading())

                // Bounds the fetch and body handling to 10,000 ms; past that, withTimeout throws a
                // timeout cancellation that the catch below turns into an error.
                withTimeout(10_000L) {
                    val response =
                        contentController.homeRepository.fetchHomeItems(contentController.getSessionData().storeId)

                    // Branch order matters: the two acceptable-response types are tested first, so
                    // those bodies become Success without the status-code check that plain
                    // BaseResponse bodies get.
                    when (val body = response.body()) {
                        is AcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        is IAcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        is BaseResponse<*> -> {
                            when (body.meta.statusCode) {

                                // Only these meta status codes count as success; for example a
                                // body with statusCode 404 is emitted as an Error carrying its
                                // meta message and 404.
                                200, 201, 202 -> {
                                    emit(Resource.Success(body as BaseResponse<DiscoverPageContent>))
                                }

                                else -> {
                                    emit(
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
                            }
                        }

                        else -> {
                            // Reached for bodies of no listed type, null included; a response that
                            // reports success but has a null body still yields an Error built from
                            // the response message and code.
                            if (response.isSuccessful && body != null) {
                                emit(Resource.Success(body as BaseResponse<DiscoverPageContent>))
                            } else {
                                emit(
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
                    }
                }

            } catch (e: Throwable) {
                Logger.log("NetworkBoundResource --> exception occurred (${e.message})")
                e.printStackTrace()
                // Any throwable from the fetch or the body handling is converted by toErrorEntity,
                // so non-cancellation failures end the flow with an Error instead of escaping to
                // the scope.
                emit(Resource.Error(e.toErrorEntity()))
                // Cancellation (including timeouts) is propagated after the error has been emitted
                if (e is CancellationException) {
                    throw e
                }
            }
        }.onEach { mapResource(it) }.launchIn(viewModelScope)
    }

    // Errors reach observers without their details, only as an empty error entity
    private fun mapResource(resource: Resource<BaseResponse<DiscoverPageContent>>) {
        val data = when (resource) {
            is Resource.Error -> Resource.Error<BaseResponse<DiscoverPageContent>>(
                ErrorEntity("")
            )

            is Resource.Loading -> Resource.Loading<BaseResponse<DiscoverPageContent>>()

            is Resource.Success -> Resource.Success(resource.data)
        }
        resources.postValue(data)
    }
}
