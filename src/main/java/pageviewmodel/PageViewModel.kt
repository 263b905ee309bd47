/*
 * View model that receives an Application, a SchedulerProvider and a PageComponentService by
 * constructor injection and holds a mutable parameter map.
 */
package pageviewmodel

import android.app.Application
import app.service.PageComponentService
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseViewModel
import javax.inject.Inject

class PageViewModel @Inject constructor(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val pageComponentService: PageComponentService
) : BaseViewModel(application) {

    private var pageId: String = ""
    private val params = mutableMapOf<String, Any>()

    /**
     * Returns the live map, so changes a caller makes persist here.
     */
    fun getParams(): MutableMap<String, Any> {
        return params
    }
}
