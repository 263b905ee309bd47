/*
 * Retrofit endpoint that POSTs a JSON event to the event path, with fixed source and event-type
 * headers and a per-call x-api-key header.
 */
package app.network

import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface AnalyticsApi {

    @Headers(
        "source: Android",
        "event-type: analytics"
    )
    @POST("event")
    suspend fun postEvent(@Body bodyJson: JSONObject, @Header("x-api-key") key: String): Response<Any>

}
