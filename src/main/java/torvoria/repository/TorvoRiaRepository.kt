package torvoria.repository

import retrofit2.Response
import torvoria.model.TorvoRiaResponse

interface TorvoRiaRepository {

    /**
     * Returns the raw Retrofit Response. Callers must check for success and read any error body
     * themselves.
     */
    suspend fun getPlacements(): Response<TorvoRiaResponse>
}
