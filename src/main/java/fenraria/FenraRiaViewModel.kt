package fenraria

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.BaseViewModel
import javax.inject.Inject

/**
 * Reads the tab the customer has selected on the home page.
 */
class FenraRiaViewModel @Inject constructor(application: Application,private val sharedPreferences: BaseSharedPreferences) :
  BaseViewModel(application) {

  /** The id of the top navigation tab selected last (null before any). */
  fun selectedTabId(): String? = sharedPreferences.getSelectedTopNavigationId()
}
