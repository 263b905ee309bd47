package cardselectionmodule

import android.app.Application
import app.payment.viewmodel.CardSelectionViewModel
import com.cysanex.base.utils.SchedulerProvider

/**
 * Builds the view model that saves the card chosen as default.
 */
class CardSelectionModule {

    fun provideCardSelectionViewModel(application: Application, schedulerProvider: SchedulerProvider): CardSelectionViewModel =
        CardSelectionViewModel(application, schedulerProvider)
}
