/*
 * Holds string-array and JSON results in observable fields that can be shared, plus a page size
 * constant of 8.
 */
package app.jaltetia

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cysanex.base.viewmodel.ObservableData
import org.json.JSONObject

class ResultViewModel(application: Application) : AndroidViewModel(application) {
    val stringArrayData = ObservableData<Array<String>>()
    val jsonData = ObservableData<JSONObject>()

    companion object {
        const val pageSize = 8
    }
}
