/*
 * Defines how a listener attaches itself to a LoginActivityV2 instance.
 */
package app.login.listener

import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2

interface LoginActivityListener {

    fun attachTo(loginActivity: LoginActivityV2)
}
