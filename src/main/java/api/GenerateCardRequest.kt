/*
 * Sends one POST with the request body through the app's shared Retrofit instance and reports the
 * outcome to the listener. execute is asynchronous: enqueue returns at once, and whichever
 * callback runs posts the result to the main looper, so the listener always runs on the main
 * thread.
 */
package api

import com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share.CreateShareRequestBody
import com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share.CreateShareResponse
import android.os.Handler
import android.os.Looper
import logging.Logger
import network.ApiType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import session.AppSession
import verification.VerificationCallback

/**
 * Creates the customer's loyalty membership card and hands it to the listener on the main thread
 * (null when the request fails).
 */
class GenerateCardRequest(
    private val generateCardListener: VerificationCallback,
    private val requestObject: CreateShareRequestBody,
    private val apiVersion: ApiType,
) {

    interface CreateCardApi {
        @POST("customers/loyalty-membership")
        fun createCard(@Body body: CreateShareRequestBody): Call<CreateShareResponse>
    }

    fun execute() {
        // The API object is built on each call from the Retrofit instance that the session's
        // component provides.
        val api = AppSession.getInstance().getAppComponent().provideRetrofit().create(CreateCardApi::class.java)
        api.createCard(requestObject).enqueue(object : Callback<CreateShareResponse> {
            override fun onResponse(call: Call<CreateShareResponse>, response: Response<CreateShareResponse>) {
                // body() is null for a non-2xx reply, so an HTTP error reaches the listener as a
                // null card and is not logged.
                val card = response.body()?.generatedCard
                Handler(Looper.getMainLooper()).post { generateCardListener.onCardGenerated(card, 0) }
            }

            override fun onFailure(call: Call<CreateShareResponse>, t: Throwable) {
                Logger.logException(t)
                // A network or parsing failure is logged first and then reported like an HTTP
                // error, as a null card with the same second argument 0.
                Handler(Looper.getMainLooper()).post { generateCardListener.onCardGenerated(null, 0) }
            }
        })
    }
}
