/*
 * Loads video shows off the main thread and posts them through one LiveData. Each fetch first
 * posts Loading, then runs its request in viewModelScope and posts Success or Error when the
 * request ends.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.VideoShowsApi
import com.cysanex.base.feature.showspage.VideoShow
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.UiState
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The store's video shows for the shows screen: all of them, or the one a link names. A failed or
 * empty answer is posted as an error.
 */
class VideoShowsViewModel @Inject constructor(
    private val showsApi: VideoShowsApi,
    private val preferences: BaseSharedPreferences
) : ViewModel() {

    /**
     * Both fetches write here. A single show is posted as a one-item list, and whichever request
     * finishes last decides what is shown.
     */
    private val shows = MutableLiveData<UiState<List<VideoShow>>>()

    fun showsState(): LiveData<UiState<List<VideoShow>>> = shows

    fun fetchShows() {
        shows.value = UiState.Loading()
        viewModelScope.launch {
            // A thrown call is caught here, and its message becomes the error's text.
            val result = runCatching { showsApi.getShows(preferences.getStoreId(), preferences.getCurrentLanguage()) }
            val list = result.getOrNull()?.takeIf { it.isSuccessful }?.body()?.videoShows
            // A non-success response, a missing body or an empty list posts Error(null), since no
            // exception was thrown.
            shows.value = if (list.isNullOrEmpty()) UiState.Error(result.exceptionOrNull()?.message) else UiState.Success(list)
        }
    }

    fun fetchShowById(showId: String) {
        shows.value = UiState.Loading()
        viewModelScope.launch {
            val result = runCatching {
                showsApi.getShowById(preferences.getStoreId(), showId, preferences.getCurrentLanguage())
            }
            val show = result.getOrNull()?.takeIf { it.isSuccessful }?.body()?.videoShow
            shows.value = if (show == null) UiState.Error(result.exceptionOrNull()?.message) else UiState.Success(listOf(show))
        }
    }
}
