/*
 * Holds the loading flag, any parsed login error and the found customer for a find-user request;
 * all start empty.
 */
package com.teldatec.identity.domain.login.models.login

import com.teldatec.identity.domain.login.models.user.FindCustomerModel

data class FindUserApiState(
    override val isLoading: Boolean = false,
    override val errorMessages: LoginErrorResponse? = null,
    override val successResponse: FindCustomerModel? = null,
) : ApiState<FindCustomerModel, LoginErrorResponse?>
