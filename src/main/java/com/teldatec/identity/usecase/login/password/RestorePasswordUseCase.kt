/*
 * Sends a password-restore request for an email to the password repository, passing the caller's
 * callbacks through so that results come back as email-sent, success with a UserAuth0, or error.
 */
package com.teldatec.identity.usecase.login.password

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.repository.password.IPasswordRepository
import com.teldatec.identity.domain.login.models.auth.RestorePasswordBody
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import javax.inject.Inject

class RestorePasswordUseCase @Inject constructor(
    private val repository: IPasswordRepository,
) {

    suspend operator fun invoke(
        email: String,
        sendEmail: Boolean = true,
        body: RestorePasswordBody,
        onEmailSent: (Boolean) -> Unit,
        onSuccess: (UserAuth0) -> Unit,
        onError: (ErrorEntity) -> Unit,
    ) {
        // onSuccess and onError are wrapped in lambdas, while onEmailSent is passed as it is; each
        // repository result reaches the matching caller callback.
        repository.restorePassword(email, sendEmail, body, onEmailSent, { onSuccess(it) }, { onError(it) })
    }
}
