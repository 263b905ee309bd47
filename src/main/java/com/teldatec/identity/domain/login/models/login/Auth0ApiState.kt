/*
 * Login API state with a loading flag, an optional error and an optional user result, plus which
 * login path made the call; callingFrom defaults to the password path.
 */
package com.teldatec.identity.domain.login.models.login

import com.teldatec.identity.domain.login.models.auth.UserAuth0

data class Auth0ApiState(
    override val isLoading: Boolean = false,
    override val errorMessages: LoginErrorResponse? = null,
    override val successResponse: UserAuth0? = null,
    val callingFrom: CallingFrom = CallingFrom.CallingFromPassword
) : ApiState<UserAuth0, LoginErrorResponse>
