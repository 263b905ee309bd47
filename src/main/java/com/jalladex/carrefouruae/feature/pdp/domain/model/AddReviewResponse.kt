package com.jalladex.carrefouruae.feature.pdp.domain.model

/**
 * The body of the answer to a posted review; callers only learn that the review was taken.
 */
class AddReviewResponse
