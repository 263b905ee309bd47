package returnorder.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import javax.inject.Inject

/**
 * The returns screen's navigation: a return picked in the list is posted as the arguments of its details
 * screen (the return's id under "KEY_RMA_NUMBER", the key ReturnDetailsFragment reads).
 */
class RmaNumberViewModel @Inject constructor() : ViewModel() {

    private val mutableBundle = SingleLiveEvent<Bundle?>()

    val bundle: LiveData<Bundle?> get() = mutableBundle

    fun postRmaNumber(returnId: String) {
        mutableBundle.postValue(Bundle().apply { putString(KEY_RMA_NUMBER, returnId) })
    }

    companion object {
        const val KEY_RMA_NUMBER = "KEY_RMA_NUMBER"
    }
}
