/*
 * Each execute call queues one request on a single-thread executor shared by all instances, so
 * reviews are sent one at a time in call order. All instances also share the HTTP client and media
 * type. Whatever the outcome, the callback runs on the main thread.
 */
package task

import android.os.Handler
import android.os.Looper
import callback.ReviewCommentCallback
import com.google.gson.Gson
import com.jalladex.carrefouruae.BuildConfig
import com.jalladex.carrefouruae.feature.pdp.domain.model.AddReviewResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.ReviewBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Posts a customer's review of a product (`products/{store}/{language}/{product}/reviews`, the
 * review as JSON) off the main thread, and answers the callback on the main thread: the response
 * with its HTTP code for a 2xx answer, the error message otherwise.
 */
class ReviewSubmitTask(
    private val callback: ReviewCommentCallback,
    private val storeId: String?,
    private val language: String,
    private val productId: String,
    private val body: ReviewBody
) {

    fun execute() {
        executor.execute {
            // Trailing slashes are trimmed from BASE_URL so the path joins with exactly one; a
            // null storeId appears as the text null in the path.
            val request = Request.Builder()
                .url(BuildConfig.BASE_URL.trimEnd('/') + "/products/$storeId/$language/$productId/reviews")
                .post(Gson().toJson(body).toRequestBody(JSON))
                .build()
            try {
                // use closes the response once the callback has been queued.
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        // Only the HTTP code is passed on; the callback gets an empty
                        // AddReviewResponse and the body is never read.
                        post { callback.onSuccess(AddReviewResponse(), response.code) }
                    } else {
                        // An empty status message, as with HTTP/2 answers, becomes for example
                        // "HTTP 500".
                        val message = response.message.ifEmpty { "HTTP ${response.code}" }
                        post { callback.onError(message) }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught here, and the message passed on may be null.
                post { callback.onError(e.message) }
            }
        }
    }

    private fun post(action: () -> Unit) {
        // Each post creates a new Handler on the main looper.
        Handler(Looper.getMainLooper()).post(action)
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
        val client = OkHttpClient()
        val executor = Executors.newSingleThreadExecutor()
    }
}
