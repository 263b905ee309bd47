/*
 * Pins down how performSafeNetworkApiCall turns a call into a flow of RenderState values. It
 * checks the loading, success and failure states it emits, and that a call is skipped when the
 * device is offline and run only once when it throws. It also checks how UrlClassifier maps thrown
 * causes to error states and HTTP codes. A last test covers how UrlDecodeInterceptor rewrites a
 * request URL. Each test starts online through online(), and the offline test withdraws the
 * network itself.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import app.network5.UrlDecodeInterceptor
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.network.NoNetworkException
import com.cysanex.base.utils.UrlClassifier
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.HttpException
import retrofit2.Response

/** The network call wrapper's rules: what each response or failure turns into, and when a call is retried. */
@RunWith(RobolectricTestRunner::class)
class NetworkCallRulesTest {

    /**
     * The Robolectric connectivity manager, which the shadows below configure to make the wrapper
     * see the device as online or offline.
     */
    private val manager = RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Runs before each test and gives the active network internet capability, so every call is
     * made unless a test withdraws the network.
     */
    @Before
    fun online() {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Blocks until the flow completes and keeps every state it emitted, in order.
     */
    private fun <T> run(apiCall: suspend () -> Response<T>): List<RenderState<T>> =
        runBlocking { performSafeNetworkApiCall(apiCall = apiCall).toList() }

    /**
     * single() fails if there is not exactly one failure state among the emitted states.
     */
    private fun failure(states: List<RenderState<*>>): ErrorEntity =
        states.filterIsInstance<RenderState.RenderFailure>().single().errorEntity

    private fun json(text: String) = text.toResponseBody("application/json".toMediaType())

    @Test
    fun successEmitsLoadingThenTheBodyThenLoadingDone() {
        val states = run { Response.success("cart") }
        assertEquals(listOf(RenderState.Loading(true), RenderState.RenderSuccess("cart"), RenderState.Loading(false)), states)
    }

    @Test
    fun httpErrorIsAFailureWithItsCodeAndBody() {
        // The three states are Loading(true), the failure and Loading(false); the failure's
        // message is the raw error body.
        val states = run { Response.error<String>(404, json("""{"message":"no cart"}""")) }
        assertEquals(3, states.size)
        val error = failure(states)
        assertEquals(404, error.code)
        assertEquals("""{"message":"no cart"}""", error.message)
    }

    @Test
    fun successWithoutBodyIsAnHttpFailure() {
        // A 2xx response with no body still becomes a failure; it keeps code 204 and gets error
        // state 3, the same state that HTTP errors map to below.
        val error = failure(run { Response.success<String>(204, null) })
        assertEquals(204, error.code)
        assertEquals(3, error.errorState!!.errorState)
    }

    @Test
    fun offlineFailsAtOnceWithCodeZero() {
        // Clearing the network info and the default-network flag makes the wrapper treat the
        // device as offline.
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).setDefaultNetworkActive(false)
        var calls = 0
        val states = run { calls++; Response.success("cart") }
        // The wrapper never calls the API here, and it emits the failure alone, with no loading
        // states around it.
        assertEquals(0, calls)
        assertEquals(0, failure(states).code)
        assertEquals(1, states.size)
    }

    @Test
    fun otherFailuresAreNotRetried() {
        var calls = 0
        // An IOException that is neither a timeout nor an unknown host is attempted once and maps
        // to error state 4.
        val states = run<String> { calls++; throw IOException("reset") }
        assertEquals(1, calls)
        assertEquals(4, failure(states).errorState!!.errorState)
    }

    @Test
    fun aThrownFailureEndsLoading() {
        val states = run<String> { throw IOException("reset") }
        // Even when the call throws, the flow still closes with Loading(false), so a screen
        // waiting on it stops loading.
        assertEquals(RenderState.Loading(false), states.last())
    }

    @Test
    fun failuresMapToTheirErrorCodesAndNonHttpCodeIsMinusOne() {
        // Expected error states for each cause: 0 for no network, 1 for a timeout, 2 for an
        // unknown host, and 4 for anything else. None of these causes carries an HTTP code, so all
        // give -1.
        val cases = listOf(NoNetworkException() to 0, SocketTimeoutException() to 1, UnknownHostException() to 2,
            IllegalStateException() to 4)
        for ((cause, code) in cases) {
            assertEquals(cause.toString(), code, UrlClassifier.toErrorState(cause).errorState)
            assertEquals(cause.toString(), -1, UrlClassifier.getHttpErrorCode(cause))
        }
    }

    @Test
    fun httpErrorBodyIsReadAsApigeeErrorAndMalformedJsonStaysAnHttpError() {
        val apigee = HttpException(Response.error<String>(401,
            json("""{"meta":{"statusCode":401,"errorCode":"E1","message":"expired","detail":"d"}}""")))
        // An HTTP exception maps to state 3, and its body is parsed into apigeeError.meta; the
        // HTTP code comes from the response.
        val state = UrlClassifier.toErrorState(apigee)
        assertEquals(3, state.errorState)
        assertEquals("E1", state.apigeeError.meta!!.errorCode)
        assertEquals(401, UrlClassifier.getHttpErrorCode(apigee))

        // A body that is not valid JSON still gives state 3, but with no parsed error object.
        val malformed = UrlClassifier.toErrorState(HttpException(Response.error<String>(500, json("{oops"))))
        assertEquals(3, malformed.errorState)
        assertNull(malformed.apigeeError)
    }

    @Test
    fun urlDecodingKeepsEncodedDelimitersAsTheyWere() {
        var sent: HttpUrl? = null
        // The second interceptor records the URL that reaches it and answers with a canned 200, so
        // no request leaves the test.
        val client = OkHttpClient.Builder().addInterceptor(UrlDecodeInterceptor()).addInterceptor { chain ->
            sent = chain.request().url
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body(json("{}")).build()
        }.build()
        client.newCall(Request.Builder().url("http://127.0.0.1/products/a%2Fb?q=salt%26pepper%3D1%2B2&sort=name%3Aasc").build()).execute()
        // %2F is decoded inside its segment, so the path keeps two segments: "products" and "a/b".
        assertEquals(listOf("products", "a/b"), sent!!.pathSegments)
        // The encoded &, = and + stay inside q's value, so q stays a single parameter and sort is
        // a separate one; + comes back as a plus sign, not a space.
        assertEquals(listOf("salt&pepper=1+2", "name:asc"), listOf(sent!!.queryParameter("q"), sent!!.queryParameter("sort")))
    }
}
