/*
 * Fetches a coach mark through CoachMarkApi, filling the store id and language headers from shared
 * preferences, and turns the RenderState flow from performSafeNetworkApiCall into callback calls.
 */
package app.coachmark

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import coachmark.model.CoachMarkResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

class CoachMarkRepositoryImpl @Inject constructor(private val apiService: CoachMarkApi) : CoachMarkRepository {
    override suspend fun getCoachMarkInfo(
        baseSharedPreferences: BaseSharedPreferences,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CoachMarkResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        uuid: String
    ) {
        // collectLatest is a terminal operator, so this method suspends until the flow completes
        // and holds the caller's coroutine for the whole request.
        performSafeNetworkApiCall {
            apiService.getCoachMark(
                storeId = baseSharedPreferences.tryToGetStoreID(),
                language = baseSharedPreferences.getCurrentLanguage(),
                uuid = uuid
            )
        }.collectLatest { result ->
            when (result) {
                is RenderState.Loading -> {
                    //Nothing to do
                }
                is RenderState.RenderSuccess -> {
                    onSuccess(result.output)
                }
                is RenderState.RenderFailure -> {
                    // Failures reach the caller only as the ErrorEntity carried by RenderFailure.
                    onError(result.errorEntity)
                }
            }
        }
    }
}
