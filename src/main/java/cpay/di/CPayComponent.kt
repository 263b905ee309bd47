package cpay.di

import com.jalladex.carrefouruae.app.CarrefourApplication
import cpay.CPayMainViewModel

/**
 * The Pay wallet's graph: one for the process, built on the application's preferences on first use.
 * The screens that open the Pay wallet share its one main view model.
 */
class CPayComponent private constructor(application: CarrefourApplication) {

    private val mainViewModel = CPayMainViewModel(application, application.getUserPreferences())

    fun getCPayMainViewModel(): CPayMainViewModel = mainViewModel

    companion object {
        @Volatile
        private var instance: CPayComponent? = null

        @JvmStatic
        fun getInstance(): CPayComponent =
            instance ?: synchronized(this) {
                instance ?: CPayComponent(CarrefourApplication.getInstance()).also { instance = it }
            }
    }
}
