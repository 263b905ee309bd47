/*
 * Builds the help-center objects by hand: a Retrofit-made HelpCenterApi, and the view models,
 * view-model factory and UI helper that are built with it or with the Application. Nothing is
 * cached, so each call returns a new instance. The API from createHelpCenterService has to exist
 * first, because every other method except provideHelpCenterStorage takes it as an argument.
 */
package app.di14

import android.app.Application
import api.HelpCenterApi
import app.helpcenter3.HelpCenterViewModel
import app.helpcenter3.HelpCenterViewModelFactory
import app.helpcenter3.SearchViewModel
import app.helpcenter3.SendMsgBottomSheetViewModel
import app.ui.SendMsgBottomSheetUiHelper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class HelpCenterModule {

    /**
     * Returns a HelpCenterViewModel, not a repository, and is the only builder here that also
     * takes the shared preferences.
     */
    fun provideHelpCenterRepository(
        app: Application,
        schedulerProvider: SchedulerProvider,
        sharedPreferences: BaseSharedPreferences,
        helpCenterService: HelpCenterApi,

        ): HelpCenterViewModel {
        return HelpCenterViewModel(app , schedulerProvider ,  sharedPreferences, helpCenterService)
    }

    /**
     * Returns the view-model factory, which is given no shared preferences.
     */
    fun provideHelpCenterInteractor(
        app: Application,
        schedulerProvider: SchedulerProvider,
        helpCenterService: HelpCenterApi


        ): HelpCenterViewModelFactory {
        return HelpCenterViewModelFactory(app , schedulerProvider, helpCenterService)
    }


    /**
     * Retrofit generates the implementation from the interface's annotations, and the base URL and
     * converters come from the Retrofit passed in.
     */
    fun createHelpCenterService(retrofit: Retrofit): HelpCenterApi {
        return retrofit.create(HelpCenterApi::class.java)
    }


    fun provideHelpCenterUseCase(
        app: Application,
        schedulerProvider: SchedulerProvider,
        helpCenterService: HelpCenterApi,

        ): SearchViewModel {
        return SearchViewModel(app, schedulerProvider, helpCenterService)
    }

    /**
     * Returns the bottom-sheet view model, which is given no scheduler provider.
     */
    fun provideHelpCenterNavigator(
        app: Application,
        helpCenterService: HelpCenterApi,

        ): SendMsgBottomSheetViewModel {
        return SendMsgBottomSheetViewModel(app, helpCenterService)
    }

    fun provideHelpCenterStorage(app: Application): SendMsgBottomSheetUiHelper {
        return SendMsgBottomSheetUiHelper(app)
    }

}
