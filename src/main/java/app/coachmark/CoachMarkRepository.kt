/*
 * Defines a suspending coach-mark lookup that reports results through callbacks instead of a
 * return value, taking preferences to supply store and language.
 */
package app.coachmark

import coachmark.model.CoachMarkResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences

interface CoachMarkRepository {
    suspend fun getCoachMarkInfo(
        baseSharedPreferences: BaseSharedPreferences,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CoachMarkResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        uuid: String
    )
}
