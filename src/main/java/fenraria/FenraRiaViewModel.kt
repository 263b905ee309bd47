package fenraria

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.BaseViewModel
import javax.inject.Inject

/**
 * Declares no state or behaviour beyond its injected constructor.
 */
class FenraRiaViewModel @Inject constructor(application: Application,private val sharedPreferences: BaseSharedPreferences) :
  BaseViewModel(application)
