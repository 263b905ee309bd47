/*
 * Dagger injector for the application class, with an extra injection entry point for AppSession.
 */
package app.startup

import com.jalladex.carrefouruae.app.CarrefourApplication as InjectionTarget
import session.AppSession
import dagger.android.AndroidInjector

interface AppStartupInjector : AndroidInjector<InjectionTarget> {

    fun inject(instance: AppSession)

}
