/*
 * Fetches coach marks through the use case inside launchJob, passing the shared preferences, an
 * empty first callback, success and failure callbacks, and an identifier. The "main" fetch
 * publishes to coachMarkData, and a fetch by UUID returns its result through the caller's
 * callback. Both report failures on coachMarkError.
 */
package dorbetor

import android.app.Application
import logging.Logger
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import coachmark.usecase.CoachMarkFetchUseCase
import coachmark.model.CoachMarkResponse

class CoachMarkViewModel(
    application: Application,
    private val coachMarkUseCase: CoachMarkFetchUseCase,
    val sharedPreferences: BaseSharedPreferences
) : BaseViewModel(application) {

    val coachMarkData: SingleLiveEvent<CoachMarkResponse> = SingleLiveEvent()
    /**
     * Both fetches share this event and only ever set it to true, so observers cannot tell which
     * request failed.
     */
    val coachMarkError: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun loadCoachMarkData() {
        launchJob {
            coachMarkUseCase.fetchCoachMark(
                sharedPreferences,
                {},
                {
                    coachMarkData.setValue(it)
                },
                {
                    coachMarkError.setValue(true)
                },"main"
            )
        }
    }
    fun fetchCoachMarkNonFood(coachMarkUUID: String,onSuccess : (CoachMarkResponse) -> Unit) {
        launchJob {
            coachMarkUseCase.fetchCoachMark(
                sharedPreferences,
                {},
                {

                    Logger.info("Coach mark $coachMarkUUID fetched successfully from API.")
                    // The result bypasses coachMarkData, so observers of that event never see UUID
                    // fetches.
                    onSuccess(it)
                },
                {
                    Logger.error("Coach mark $coachMarkUUID error to fetch from API.")
                    coachMarkError.setValue(true)
                },coachMarkUUID
            )
        }
    }
}
