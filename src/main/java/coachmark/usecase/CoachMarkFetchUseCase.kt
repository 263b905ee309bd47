/*
 * Fetches a coach mark by id through the injected repository. The caller's loading, success and
 * error callbacks pass straight through, and no logic is added.
 */
package coachmark.usecase

import app.coachmark.CoachMarkRepository
import coachmark.model.CoachMarkResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import javax.inject.Inject

class CoachMarkFetchUseCase
    @Inject
    constructor(
        private val iCoachMarkRepository: CoachMarkRepository
    ) {

        suspend fun fetchCoachMark(
            baseSharedPreferences: BaseSharedPreferences,
            onLoading: (Boolean) -> Unit,
            onSuccess: (CoachMarkResponse) -> Unit,
            onError: (ErrorEntity) -> Unit,
            coachMarkId: String
        ) {
            // coachMarkId follows named arguments positionally, which Kotlin allows only because
            // it sits in the repository method's fifth parameter slot. Reordering that signature
            // would break this call.
            iCoachMarkRepository.getCoachMarkInfo(
                baseSharedPreferences = baseSharedPreferences,
                onLoading = onLoading,
                onSuccess = { coachMarkResponse ->
                    onSuccess(coachMarkResponse)
                },
                onError = { error ->
                    onError(error)
                },
                coachMarkId
            )
        }

    }
