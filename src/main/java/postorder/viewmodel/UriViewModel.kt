/*
 * Holds one Uri event. setUri writes its value, null included, straight to the event observed
 * through uri.
 */
package postorder.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

class UriViewModel : ViewModel() {
    private val uriMutable = SingleLiveEvent<Uri>()
    val uri: LiveData<Uri> = uriMutable

    fun setUri(value: Uri?) {
        uriMutable.value = value
    }
}
