/*
 * Fetches home-page placements. It reads the API keys, user ID and session ID from SessionManager
 * at call time and passes them, together with a fixed page-type string, to TorvoRiaService.
 */
package torvoria.repository

import javax.inject.Inject
import retrofit2.Response
import personalization.model.PersonalizedCategory
import torvoria.service.TorvoRiaService
import session.SessionManager

class TorvoRiaRepositoryImpl @Inject constructor(
    private val torvoRiaService: TorvoRiaService
) : TorvoRiaRepository {

    override suspend fun getPlacements(): Response<PersonalizedCategory> {
        val apiKey = SessionManager.getApiKey()
        val clientApiKey = SessionManager.getClientApiKey()
        val userId = SessionManager.getCurrentUser().userID
        val sessionID = SessionManager.getSessionID()
        // Nine home-page navigation slots, joined by '|' into one pageType value.
        val pageType =
            "home_page.nav1|home_page.nav2|home_page.nav3|home_page.nav4|home_page.nav5|home_page.nav6|home_page.nav7|home_page.nav8|home_page.nav9"

        return torvoRiaService.getPlacements(
            apiKey = apiKey,
            clientApiKey = clientApiKey,
            pageType = pageType,
            userId = userId,
            sessionId = sessionID
        )
    }
}
