package com.teldatec.identity.domain.login.models.login

/** The state of one call of the sign-in screens: loading, then its answer or its error. */
interface ApiState<S, E> {
    val isLoading: Boolean
    val errorMessages: E?
    val successResponse: S?
}
