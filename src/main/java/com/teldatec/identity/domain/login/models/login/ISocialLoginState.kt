package com.teldatec.identity.domain.login.models.login

/** The outcome of one step of a social (Google, Facebook) sign-in: a result or an error. */
interface ISocialLoginState<S, E> {
    fun success(result: S)

    fun error(error: E)
}
