/*
 * Wires the post-order substitution screens by hand. The Builder takes the application module, and
 * build returns an Injector. Each appContextInjector call creates a fresh component for the module
 * it is given. That component makes its view model lazily, on first use, and injects the
 * submitted-order fragment with only the session's shared preferences.
 */
package substitutiondi

import app.di4.AppContextModule
import com.cysanex.base.utils.AppSchedulerProvider
import com.teldatec.features.postorder.substitution.PostOrderSubstitutionActivity
import com.teldatec.features.postorder.substitution.fragments.PostOrderSubstitutionFragment
import com.teldatec.features.postorder.substitution.fragments.PostOrderSubstitutionSubmitedFragment
import postorder.substitution.SubstitutionComponent
import postorder.substitution.SubstitutionModule
import session.AppSession
import substitution.SubstitutionViewModel

/**
 * Builds the substitution graph on the application ([AppContextModule], required):
 * [Injector.appContextInjector] gives the screens' [SubstitutionComponent] for a [SubstitutionModule].
 * One view model is made per component, so the screens of one activity share it.
 */
class DaggerSubstitutionComponent private constructor() {

    interface Injector {
        fun appContextInjector(module: SubstitutionModule): SubstitutionComponent
    }

    class Builder internal constructor() {
        private var appContextModule: AppContextModule? = null

        fun appContextModule(appContextModule: AppContextModule): Builder {
            this.appContextModule = appContextModule
            return this
        }

        fun build(): Injector {
            // build throws IllegalStateException with this message if appContextModule was never
            // called; calling it twice keeps the last module.
            val appModule = checkNotNull(appContextModule) { "AppContextModule must be set" }
            return object : Injector {
                /**
                 * Each call creates a separate component, so two calls never share a view model.
                 */
                override fun appContextInjector(module: SubstitutionModule): SubstitutionComponent =
                    ComponentImpl(appModule, module)
            }
        }
    }

    private class ComponentImpl(
        private val appModule: AppContextModule,
        private val module: SubstitutionModule
    ) : SubstitutionComponent {

        /**
         * Built on first access; Kotlin's default lazy is synchronized. It uses the session's
         * third Retrofit factory for the API, a new scheduler provider, the module's tracker and
         * the session's shared preferences.
         */
        private val viewModel: SubstitutionViewModel by lazy {
            val session = AppSession.getInstance()
            val application = appModule.application
            module.provideSubstitutionViewModel(
                application,
                AppSchedulerProvider(),
                module.provideSubstitutionApi(session.getBaseComponent().rxRetrofitFactoryThird()),
                module.provideSubstitutionTracker(application),
                session.baseSharedPreferences
            )
        }

        override fun inject(activity: PostOrderSubstitutionActivity) {
            // the activity itself takes no injections; its fragments do
        }

        override fun inject(fragment: PostOrderSubstitutionFragment) {
            fragment.viewModel = viewModel
        }

        /**
         * Reads the preferences straight from the session, so injecting this fragment never builds
         * the view model.
         */
        override fun inject(fragment: PostOrderSubstitutionSubmitedFragment) {
            fragment.baseSharedPrefs = AppSession.getInstance().baseSharedPreferences
        }
    }

    companion object {
        /**
         * Lets Java call DaggerSubstitutionComponent.builder() directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
