package app.manager

import android.app.Application
import app.data.DataManager

/** App-wide state over the [application] and its [dataManager], as [di.modules.AppModule] builds it. */
class AppManager(
    val application: Application,
    val dataManager: DataManager,
)
