package callback

import com.jalladex.carrefouruae.feature.pdp.domain.model.AddReviewResponse

/** The answer to a review sent from the product page: the error message, or the response with its HTTP code. */
interface ReviewCommentCallback {
    fun onError(errorMessage: String?)

    fun onSuccess(reviewResponse: AddReviewResponse?, code: Int)
}
