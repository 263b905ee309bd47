package app.error

import app.state.State
import com.cysanex.base.utils.UrlClassifier

/**
 * Classifies a failed call for app.network's StateError the way UrlClassifier does for ErrorEntity:
 * the type code (0 no network, 1 timeout, 2 unknown host, 3 HTTP error, 4 other) and the HTTP code.
 */
object ErrorClassifier {

    fun getErrorType(throwable: Throwable): State =
        State(UrlClassifier.toErrorState(throwable).errorState)

    fun getErrorCode(throwable: Throwable): Int = UrlClassifier.getHttpErrorCode(throwable)
}
