/*
 * Fetches a ZallaFenResponseModel through ZallaFenRepository and reports progress on binBanners.
 * The state first moves to Loading, then to Success or Error depending on whether the Resource
 * carries data. All writes go through the private SingleLiveEvent, while observers get it only as
 * read-only LiveData.
 */
package zallafen

import android.app.Application
import androidx.lifecycle.LiveData
import app.factory.ZallaFenRepository
import com.cysanex.base.model.data.Resource
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.teldatec.models.zallafen.ZallaFenResponseModel
import javax.inject.Inject

class ZallaFenViewModel @Inject constructor(
    application: Application,
    private val zallaFenDataManager: ZallaFenRepository,


    ) : BaseViewModel(application) {

    private val mutableBinBanners = SingleLiveEvent<UiState<ZallaFenResponseModel>>()
    val binBanners: LiveData<UiState<ZallaFenResponseModel>> get() = mutableBinBanners


    fun fetchBinBanners() {
        launchNetworkJob({
            // Loading is posted inside the job, just before the repository call, so it reaches
            // observers only once the job actually runs.
            notifyLiveDataValue(mutableBinBanners, UiState.Loading())
            zallaFenDataManager.fetchZallaFen()
        }, { response: Resource<ZallaFenResponseModel> ->
            val data = response.data
            // Success needs non-null data. Any Resource without data becomes an Error carrying no
            // details, whatever its own status says.
            if (data != null) {
                notifyLiveDataValue(
                    mutableBinBanners,
                    UiState.Success(data)
                )
            } else {
                notifyLiveDataValue(
                    mutableBinBanners,
                    UiState.Error()
                )
            }
        })
    }
}
