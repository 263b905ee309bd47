/*
 * Looks up a customer by username or by phone number through the repository. Repository errors are
 * converted into LoginErrorResponse by the adapter before they are reported.
 */
package com.teldatec.identity.usecase.login.auth

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.repository.login.auth.IAuthRepository
import com.teldatec.identity.domain.login.models.login.LoginErrorResponse
import com.teldatec.identity.domain.login.models.login.LoginModelsAdapter
import com.teldatec.identity.domain.login.models.user.FindCustomerModel

class FindCustomerUseCase(
    private val repository: IAuthRepository,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val loginModelsAdapter: LoginModelsAdapter
) {
    suspend operator fun invoke(
        isPhone: Boolean,
        usernameOrPhoneNumber: String,
        onLoading: (Boolean) -> Unit,
        onComplete: (FindCustomerModel) -> Unit,
        onError: (LoginErrorResponse) -> Unit){

        // Exactly one lookup argument is non-null. Phone input is trimmed and every "+" is
        // removed, so " +971 50" becomes "971 50". A null result fires no callback.
        repository.findCustomer(
            if (!isPhone) usernameOrPhoneNumber.trim() else null,
            if (isPhone) usernameOrPhoneNumber.trim().replace("+", "") else null,
            onLoading,
            { if (it != null) onComplete(it) },
            { onError(loginModelsAdapter.errorEntityToApigeeError(it))}
        )
    }

}
