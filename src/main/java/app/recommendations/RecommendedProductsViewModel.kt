/*
 * Loads recommendations for one product and exposes them two ways: as a LiveData stream for
 * observers, and as Compose state read through plain getters. The loading flag is raised inside
 * the request block and cleared on every response. A response is stored and emitted only when its
 * inner data is present.
 */
package app.recommendations

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.Resource
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import recommendation.RecommendationRequest
import recommendation.RecommendationResponse
import app.fendemex.api.RecommendationApi

class RecommendedProductsViewModel(application: Application, val api: RecommendationApi) :
    BaseViewModel(application) {
    /**
     * Written only from the response block, and only when the inner data is non-null; it is read
     * through products.
     */
    private val _products = SingleLiveEvent<BaseResponse<RecommendationResponse>?>()
    val products: LiveData<BaseResponse<RecommendationResponse>?> = _products

    private val _loading = mutableStateOf<Boolean>(false)
    private val _response = mutableStateOf<BaseResponse<RecommendationResponse>?>(null)
    val response: BaseResponse<RecommendationResponse>? get() = _response.value

    /**
     * Starts true and changes only through setInitialLoading, because fetching never touches it.
     */
    private val _isInitialLoading = mutableStateOf<Boolean>(true)
    val isLoading: Boolean get() = _loading.value
    val isInitialLoading: Boolean get() = _isInitialLoading.value


    fun fetchRecommendedProducts(productId: String, requestBody: RecommendationRequest) {
        // Loading is raised only when the request block runs, and lowered in the response block
        // whatever the outcome.
        launchNetworkJob(
            request = {
                setLoading(true)
                api.getRecommendations(
                    productId, requestBody
                )
            },
            response = { resource: Resource<BaseResponse<RecommendationResponse>> ->
                setLoading(false)
                if (resource.data?.data != null) {
                    // A resource whose inner data is null is dropped, so the previous response
                    // stays in state and nothing is emitted.
                    setResponse(resource.data)
                    notifyLiveDataValue(_products, resource.data)
                }
            },
        )
    }

    fun clearResponse() {
        setResponse(null)
    }

    fun setResponse(response: BaseResponse<RecommendationResponse>?) {
        _response.value = response
    }

    fun setLoading(loading: Boolean) {
        _loading.value = loading
    }

    fun setInitialLoading(loading: Boolean) {
        _isInitialLoading.value = loading
    }

}
