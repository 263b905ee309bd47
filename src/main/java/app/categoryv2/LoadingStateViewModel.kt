/*
 * Holds one loading flag, initially false, which callers set from any thread through postValue and
 * observers read as LiveData.
 */
package app.categoryv2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class LoadingStateViewModel @Inject constructor()
    : ViewModel() {
    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = mutableLoading
    fun setLoading(loading: Boolean) {
        mutableLoading.postValue(loading)
    }
}
