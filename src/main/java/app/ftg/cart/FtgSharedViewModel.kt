package app.ftg.cart

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgAddOnResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgProductApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.model.error.ErrorState
import app.ftg.product.FtgCommonUtils
import entity.FtgEntities
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

class FtgSharedViewModel(application: Application) : BaseFTGViewModel(application) {

    /**
     * Fetches the add-ons of the selected store as a flow of resources.
     * param showLoader | Bool | emit a Loading resource before the call.
     * param taskDelay | Long | time limit (in milliseconds) for the network call.
     */
    fun getAddOnProducts(showLoader: Boolean, taskDelay: Long): Flow<Resource<FtgAddOnResponse>> =
        flow {
            try {
                // Loading is emitted before withTimeout, so only the network call counts against
                // taskDelay.
                if (showLoader) emit(Resource.Loading())
                // taskDelay is in milliseconds. A value of zero or less times out at once. A
                // timeout raises TimeoutCancellationException, which the catch below turns into an
                // error resource.
                withTimeout(taskDelay) {
                    val response = repository.productRepository.fetchAddOns(
                        requireSelectedStore().storeKey.toString()
                    )
                    val body: FtgAddOnResponse? = response.body()
                    // Branch order matters. A body matching AcceptableResponse or
                    // IAcceptableResponse counts as success before its meta status code is ever
                    // checked.
                    when {
                        body is AcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        body is IAcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        body is BaseResponse<*> -> {
                            when (body.meta.statusCode) {
                                // Only 200, 201 and 202 in the body's meta count as success. Any
                                // other code, including other 2xx codes, becomes an error carrying
                                // the meta message and code.
                                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_ACCEPTED -> {
                                    emit(Resource.Success(body))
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

                        // Other bodies need both an HTTP 2xx status and a non-null body. Otherwise
                        // the HTTP status message and code are reported.
                        response.isSuccessful && body != null -> {
                            emit(Resource.Success(body))
                        }

                        else -> {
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
            } catch (t: Throwable) {
                Logger.log("NetworkBoundResource --> exception occurred (${t.message})")
                t.printStackTrace()
                val errorEntity =
                    FtgCommonUtils.toErrorEntity(t)
                emit(Resource.Error(errorEntity))
                // The error is emitted first, then a cancellation (including a timeout) is
                // rethrown so the flow still ends as cancelled instead of completing normally.
                if (t is CancellationException) throw t
            }
        }

    /**
     * Fetches the products of the request and delivers them to [onEvent] as mapped product items.
     */
    fun getProducts(
        requestModel: FtgProductListRequestModel,
        source: String,
        showLoader: Boolean,
        taskDelay: Long
    ) {
        // Results go to onEvent.
        getProducts(requestModel, source, showLoader, taskDelay, ::onEvent)
    }

    /**
     * Fetches the products of the request and delivers them to [onResult] as mapped product items.
     * param showLoader | Bool | emit a Loading resource before the call.
     * param requestModel | FtgProductListRequestModel | search query, category and product ids of the request.
     * param taskDelay | Long | time limit (in milliseconds) for the network call.
     */
    fun getProducts(
        requestModel: FtgProductListRequestModel,
        source: String,
        showLoader: Boolean,
        taskDelay: Long,
        onResult: suspend (Resource<List<FtgProductItem>>) -> Unit
    ) {
        // This is a cold flow. Each call starts its own collection in viewModelScope, which ends
        // when the ViewModel is cleared.
        flow<Resource<FtgProductApiResponse>> {
            try {
                if (showLoader) emit(Resource.Loading())
                withTimeout(taskDelay) {
                    val response = repository.productRepository.fetchProducts(
                        requestModel.searchQuery,
                        requestModel.categoryId,
                        requestModel.productIds,
                        requireSelectedStore().storeKey ?: "",
                        isNotAvailableAtCurrentStore,
                        repository.settings.locale
                    )
                    val body: FtgProductApiResponse? = response.body()
                    when {
                        body is AcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        body is IAcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        body is BaseResponse<*> -> {
                            when (body.meta.statusCode) {
                                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_ACCEPTED -> {
                                    emit(Resource.Success(body))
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

                        response.isSuccessful && body != null -> {
                            emit(Resource.Success(body))
                        }

                        else -> {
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
            } catch (t: Throwable) {
                Logger.log("NetworkBoundResource --> exception occurred (${t.message})")
                t.printStackTrace()
                val errorEntity =
                    FtgCommonUtils.toErrorEntity(t)
                emit(Resource.Error(errorEntity))
                // Rethrown after emitting, so onEach still forwards the error before the
                // collection stops.
                if (t is CancellationException) throw t
            }
        }.onEach { resource ->
            when (resource) {
                is Resource.Loading -> onResult(Resource.Loading())
                is Resource.Error -> onResult(Resource.Error(resource.errorEntity))
                is Resource.Success -> {
                    // API products are turned into product items by the product repository
                    val products = repository.productRepository.getProductsFromApi(
                        repository,
                        resource.data.data.products ?: emptyList(),
                        productPredicate,
                        source
                    )
                    // Null products arrive here as an empty list, so Success always carries a
                    // list.
                    onResult(Resource.Success(products))
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Collects the products and appends each of them to [list] as a map.
     */
    fun collectProductMaps(
        products: Flow<List<FtgEntities.FtgProductEntity>>,
        list: ArrayList<HashMap<String, Any>>,
        source: String
    ) {
        // Collection runs in viewModelScope until the flow completes or the ViewModel is cleared.
        viewModelScope.launch {
            products.collect { items ->
                for (item in items) {
                    // The list is never cleared here, so every emission appends its items after
                    // those already added. The cast requires toProductMap to return a HashMap;
                    // anything else throws ClassCastException inside the coroutine.
                    list.add(toProductMap(item, source) as HashMap<String, Any>)
                }
            }
        }
    }
}
