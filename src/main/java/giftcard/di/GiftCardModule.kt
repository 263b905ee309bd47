/*
 * Builds an ErrorPageViewModel from the application, a CmsCategoryService and shared preferences,
 * passing all three straight to its constructor.
 */
package giftcard.di

import android.app.Application
import app.errorpage.ErrorPageViewModel
import app.service.CmsCategoryService
import com.cysanex.base.utils.BaseSharedPreferences

class GiftCardModule {

    fun createRepository(
        app: Application,
        service: CmsCategoryService,
        baseSharedPrefs: BaseSharedPreferences
    ): ErrorPageViewModel {
        return ErrorPageViewModel(app, service, baseSharedPrefs)
    }
}
