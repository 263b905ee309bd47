package app.startup

import app.injection.InjectionTarget
import session.AppSession
import dagger.android.AndroidInjector

/**
 * Dagger injector for InjectionTarget that can also inject AppSession.
 */
interface AppStartupInjector : AndroidInjector<InjectionTarget> {

    fun inject(instance: AppSession)

}
