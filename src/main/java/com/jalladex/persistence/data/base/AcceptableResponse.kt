package com.jalladex.persistence.data.base

/**
 * Marks a response body that is accepted as a success whatever else it implements; callers check it
 * before BaseResponse and IAcceptableResponse.
 */
interface AcceptableResponse
