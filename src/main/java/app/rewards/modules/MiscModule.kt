/*
 * Builds the post-order view model and a new ReturnRequestState on each call, so screens that
 * share return-flow state must reuse one object.
 */
package app.rewards.modules

import android.app.Application
import analytics4.BuyAgainAnalytics
import app.postorder.state.ReturnRequestState
import com.cysanex.base.utils.BaseSharedPreferences
import postorder.viewmodel.PostOrderViewModel

class MiscModule {

    fun provideProfileStore(
        application: Application,
        baseSharedPreferences: BaseSharedPreferences,
        analytics: BuyAgainAnalytics,
    ) = PostOrderViewModel(application, baseSharedPreferences, analytics)

    /**
     * Returns an empty state whose photos stay null until initPhotos runs.
     */
    fun provideSessionHelper(): ReturnRequestState = ReturnRequestState()


}
