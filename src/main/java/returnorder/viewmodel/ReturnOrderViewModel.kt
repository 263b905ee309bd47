package returnorder.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.postorder.api.ReturnOrdersDataSource
import app.returnorder.ReturnOrderPagingSource
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.returnorder.ReturnDetailsResponse
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder
import kotlinx.coroutines.flow.Flow
import network.NetworkUtils
import javax.inject.Inject

/**
 * The customer's returns: the paged list of returns and refunds, and the details of one return.
 */
class ReturnOrderViewModel @Inject constructor(
    application: Application,
    private val returnOrdersDataSource: ReturnOrdersDataSource
) : BaseViewModel(application) {

    private val internetError = SingleLiveEvent<Boolean>()
    private val mutableReturnOrder = SingleLiveEvent<UiState<ReturnOrder>>()

    /** Raised when a request can't go out for want of a connection. */
    val getInternetError: LiveData<Boolean> = internetError

    val returnOrder: LiveData<UiState<ReturnOrder>> = mutableReturnOrder

    private val returns: Flow<PagingData<DataHolder<ReturnOrder>>> by lazy {
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            ReturnOrderPagingSource(returnOrdersDataSource)
        }.flow.cachedIn(viewModelScope)
    }

    /** The returns, page by page; one stream per view model, so a recreated list keeps its pages. */
    fun loadReturnDetails(): Flow<PagingData<DataHolder<ReturnOrder>>> = returns

    fun fetchReturnDetails(rmaNumber: String) {
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            notifyLiveDataValue(internetError, true)
            return
        }
        launchNetworkJob(request = {
            notifyLiveDataValue(mutableReturnOrder, UiState.Loading())
            returnOrdersDataSource.getReturnDetails(rmaNumber)
        }, response = { resource: Resource<ReturnDetailsResponse> ->
            val order = resource.data?.returnOrder
            if (resource.status == Status.SUCCESS && order != null) {
                notifyLiveDataValue(mutableReturnOrder, UiState.Success(order))
            } else {
                notifyLiveDataValue(mutableReturnOrder, UiState.Error(message = resource.message))
            }
        })
    }

    companion object {
        /** The service's default page size (returns/find sends 7 a page). */
        private const val PAGE_SIZE = 7
    }
}
