/*
 * Classifies request URLs by base URL and path, and turns request failures into ErrorState values.
 * The string checks look for the path lists as substrings anywhere in the URL, while the HttpUrl
 * checks combine a base-URL substring with exact path-segment matches. toErrorState maps exception
 * types to error kinds and, for HTTP errors, reads the error body as an ApigeeError JSON object.
 * The object holds no mutable state.
 */
package com.cysanex.base.utils

import com.cysanex.base.model.error.ErrorState
import com.cysanex.base.network.NoNetworkException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import app.config.env.FlutterConstants
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import logging.Logger
import okhttp3.HttpUrl
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.ui.util.TextFormatUtils.containsAnyOf

@Instrumented
object UrlClassifier {

    /**
     * Entries match as substrings anywhere in the URL; "loyalty" has no slash, so it also matches
     * inside longer words or query values.
     */
    private val USER_PATHS = listOf("/users", "loyalty", "/customers")
    private val AUTH_PATHS = listOf("/login", "/switchingOfCountry")
    private val CART_PATHS = listOf("/carts")

    /**
     * The whole body is requested and a clone of the buffer is read, so the source keeps its
     * bytes; UTF-8 is used when the content type names no charset, and a failure is printed and
     * thrown again.
     */
    private fun readBody(body: ResponseBody): String {
        return try {
            body.source().apply { request(Long.MAX_VALUE) }
                .buffer
                .clone()
                .readString(
                    body.contentType()?.charset(StandardCharsets.UTF_8)
                        ?: StandardCharsets.UTF_8
                )
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    fun getHttpErrorCode(throwable: Throwable): Int {
        // Any throwable that is not an HttpException gives -1.
        return (throwable as? HttpException)?.code() ?: -1
    }

    fun toErrorState(throwable: Throwable): ErrorState {
        return when (throwable) {
            is SocketTimeoutException -> ErrorState(ErrorState.TIME_OUT)
            is UnknownHostException -> ErrorState(ErrorState.UNKNOWN_HOST)
            is NoNetworkException -> ErrorState(ErrorState.NO_NETWORK)
            is HttpException -> {
                try {
                    // With no error body, the result is a plain HTTP_EXCEPTION without details.
                    val rawErrorBody = throwable.response()?.errorBody()?.let { readBody(it) }
                    if (rawErrorBody != null) {
                        // Gson returns null for an empty body, which also leads to a plain
                        // HTTP_EXCEPTION.
                        val apigeeError = GsonInstrumentation.fromJson(Gson(), rawErrorBody, ApigeeError::class.java)
                        if (apigeeError != null) {
                            ErrorState(ErrorState.HTTP_EXCEPTION, apigeeError)
                        } else {
                            ErrorState(ErrorState.HTTP_EXCEPTION)
                        }
                    } else {
                        ErrorState(ErrorState.HTTP_EXCEPTION)
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    // A body that is not valid JSON still counts as an HTTP error; any other
                    // failure, such as a read error, becomes OTHER.
                    when (e) {
                        is JsonSyntaxException -> ErrorState(ErrorState.HTTP_EXCEPTION)
                        else -> ErrorState(ErrorState.OTHER)
                    }
                }
            }

            else -> ErrorState(ErrorState.OTHER)
        }
    }

    fun isAuthUrl(url: String): Boolean {
        return containsAnyOf(url, AUTH_PATHS)
    }

    fun isSplashScreenUrl(url: HttpUrl): Boolean {
        // Needs an exact segment, so "/splash-screens-v2" does not match.
        return url.pathSegments.contains("splash-screens")
    }

    fun isSearchReportingUrl(url: HttpUrl): Boolean {
        return url.toString().contains(FlutterConstants.SEARCH_BASE_URL) && url.pathSegments.contains("reporting") && url.pathSegments.contains("search")
    }

    fun isAutoSuggestUrl(url: HttpUrl): Boolean {
        return url.toString().contains(FlutterConstants.SUGGEST_BASE_URL) && url.pathSegments.contains("auto-suggest")
    }

    fun isCategoriesUrl(url: HttpUrl): Boolean {
        // Needs exactly two "categories" segments; a path with one, such as "/categories/12", does
        // not match.
        return url.toString().contains(FlutterConstants.CATALOG_BASE_URL) && url.pathSegments.count { it == "categories" } == 2
    }

    fun isRestrictedUrl(url: String): Boolean {
        // Because && binds tighter than ||, there are four alternatives: a search base URL with no
        // user path or with a cart path, or a suggest, catalog or relevance base URL with no user
        // path.
        return url.contains(FlutterConstants.SEARCH_BASE_URL) && (!containsAnyOf(url, USER_PATHS) || containsAnyOf(
            url,
            CART_PATHS
        ))
                || url.contains(FlutterConstants.SUGGEST_BASE_URL) && !containsAnyOf(url, USER_PATHS)
                || url.contains(FlutterConstants.CATALOG_BASE_URL) && !containsAnyOf(url, USER_PATHS)
                || url.contains(FlutterConstants.RELEVANCE_BASE_URL) && !containsAnyOf(url, USER_PATHS)
    }

    fun isRelevanceUrl(url: HttpUrl): Boolean {
        return url.pathSegments.contains("relevance") && (url.toString().contains(
            FlutterConstants.RELEVANCE_BASE_URL
        )
                || url.toString().contains(FlutterConstants.SUGGEST_BASE_URL)
                || url.toString().contains(FlutterConstants.SEARCH_BASE_URL))
    }

    fun isUserOnlyUrl(url: String): Boolean {
        // A URL under the search base containing "/users" is user-only, but if it also contains
        // "/carts" it counts as restricted, and the result is false.
        return !isRestrictedUrl(url) && containsAnyOf(url, USER_PATHS) && !containsAnyOf(
            url,
            AUTH_PATHS
        )
    }

    fun isSearchUrl(url: HttpUrl): Boolean {
        // Needs exactly two "search" segments, like isCategoriesUrl.
        return url.toString().contains(FlutterConstants.SEARCH_BASE_URL) && url.pathSegments.count { it == "search" } == 2
    }

    fun isLoyaltyShareUrl(url: String): Boolean {
        // Both words match as substrings anywhere in the URL, including the host or query.
        return url.contains("loyalty") && url.contains("share")
    }

    fun isSponsoredUrl(url: HttpUrl): Boolean {
        return url.toString().contains(FlutterConstants.SUGGEST_BASE_URL) && url.pathSegments.contains("sponsored")
    }

    fun isWishlistUrl(url: HttpUrl): Boolean {
        return url.toString().contains(FlutterConstants.CATALOG_BASE_URL) && url.pathSegments.contains("wishlist")
    }

    fun isSearchOrCategoryUrl(url: HttpUrl): Boolean {
        // True if any one of the search, categories, auto-suggest or search-reporting checks
        // matches.
        return isSearchUrl(url) || isCategoriesUrl(url) || isAutoSuggestUrl(url) || isSearchReportingUrl(url)
    }
}
