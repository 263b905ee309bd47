/*
 * Starts app screens by intent action, limited to the app's own package, and chooses the login
 * route from the revamp check. loginAction is evaluated on each read, so a change in
 * isLoginRevampSupported applies on the next call.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import logging.Logger
import app.network5.TokenAuthenticator
import com.cysanex.base.feature.loginV2.isLoginRevampSupported

object LoginNavigator {

    val loginAction: String
        get() = if (isLoginRevampSupported()) {
            ActivityDestination.LoginV2Destination.route
        } else {
            ActivityDestination.LoginDestination.route
        }


    /**
     * Any failure to start, such as no activity in this package matching the action, is logged and
     * not rethrown.
     */
    fun startActivity(context: Context,actionName:String, extra:Bundle? = null) {
        try {
            val intent = Intent(actionName)
            intent.setPackage(context.packageName)
            extra?.let { intent.putExtras(it)}
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.d(Throwable(e))
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so it can start from a non-activity context, lets start failures
     * propagate, and marks the token as expired unless skipAll is true.
     */
    fun startActivityInNewTask(context: Context,skipAll: Boolean,actionName: String) {
        val intent = Intent(actionName)
        intent.setPackage(context.packageName)
        if(!skipAll) intent.putExtra(TokenAuthenticator.TOKEN_EXPIRED, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
