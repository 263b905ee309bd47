package api.di

import android.app.Application
import app.scanning.ui.ScanProductViewModel
import com.cysanex.base.utils.SchedulerProvider

class AppModule {

    /**
     * Creates a new ScanProductViewModel on every call; nothing is cached here.
     */
    fun provideService(context: Application,schedulerProvider: SchedulerProvider): ScanProductViewModel {
        return ScanProductViewModel(context,schedulerProvider)
    }

}
