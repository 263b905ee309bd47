package com.jalladex.persistence.data.base

/**
 * The body of a successful call that returned no content; callers treat it as no data.
 */
class EmptyJsonResponse : IAcceptableResponse
