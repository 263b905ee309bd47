package com.jalladex.carrefouruae.api.model.sns

/** The error codes of the subscription API that the screens tell apart (ErrorObject.error.code). */
enum class Error(val value: String) {
    ProductNotEligibleForArea("PRODUCT_NOT_ELIGIBLE_FOR_AREA")
}
