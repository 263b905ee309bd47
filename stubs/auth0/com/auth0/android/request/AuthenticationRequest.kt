/* Stand-in for the Auth0 Android SDK's token request (see com/auth0/android/Auth0.kt). */
package com.auth0.android.request

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * A POST to the tenant's oauth/token endpoint. start() runs it on a background thread and hands
 * the answer to the callback there.
 */
class AuthenticationRequest internal constructor(private val account: Auth0, fields: Map<String, String>) {
    private val fields = LinkedHashMap(fields)

    fun setScope(scope: String): AuthenticationRequest = apply { fields["scope"] = scope }

    fun setAudience(audience: String): AuthenticationRequest = apply { fields["audience"] = audience }

    fun addParameters(parameters: Map<String, Any>): AuthenticationRequest = apply {
        parameters.forEach { (key, value) -> fields[key] = value.toString() }
    }

    fun start(callback: Callback<Credentials, AuthenticationException>) {
        Thread {
            val result = try {
                Result.success(execute())
            } catch (e: AuthenticationException) {
                Result.failure(e)
            }
            // Both outcomes reach the callback on the request's own background thread, unlike the
            // SDK, which posts them to the main thread.
            result.fold({ callback.onSuccess(it) }, { callback.onFailure(it as AuthenticationException) })
        }.start()
    }

    /** Runs the request on the calling thread. */
    fun execute(): Credentials {
        fields["client_id"] = account.clientId
        val body = fields.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        try {
            val connection = URL(account.getDomainUrl() + "oauth/token").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            val status = connection.responseCode
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            val json = if (text.isBlank()) JSONObject() else JSONObject(text)
            if (status >= 400) {
                throw AuthenticationException(
                    json.optString("error", "a0.response.invalid"),
                    json.optString("error_description", "HTTP $status"),
                ).also { it.statusCode = status }
            }
            return Credentials(
                json.optString("id_token").ifEmpty { null },
                json.optString("access_token").ifEmpty { null },
                json.optString("token_type").ifEmpty { null },
                json.optString("refresh_token").ifEmpty { null },
                if (json.has("expires_in")) json.optLong("expires_in") else null,
                json.optString("scope").ifEmpty { null },
            )
        } catch (e: IOException) {
            throw AuthenticationException("a0.network_error", "Failed to execute the network request", e)
        } catch (e: org.json.JSONException) {
            throw AuthenticationException("a0.response.invalid", "The answer is not JSON", e)
        }
    }
}
