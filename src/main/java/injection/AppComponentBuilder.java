/*
 * Builds the substitution graph in two steps. The Builder needs an AppComponent2, and build()
 * wraps it. plus(ApiServiceProvider) then gives the component whose inject fills the dialog.
 * Nothing is cached: each inject makes a new view model, API instance and tracker from the app
 * component.
 */
package injection;

import analytics2.SubstitutionTracker;
import app.checkout.result.SubstitutionViewModel;
import app.di.AppComponent2;
import app.substitution3.PreOrderSubstitutionDialog;
import com.cysanex.base.utils.BaseSharedPreferences;
import dagger.internal.Preconditions;

/**
 * The component of the pre-order substitution sheet, built on the AppComponent2: plus(ApiServiceProvider)
 * gives the subcomponent that injects the sheet (its substitution view model and the preferences).
 */
public final class AppComponentBuilder {
    private AppComponentBuilder() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent2 appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent2 appComponent) {
            // A null component is rejected here with an exception, not later at build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public SubstitutionComponent build() {
            // Throws IllegalStateException if appComponent(...) was never called before build().
            Preconditions.checkBuilderRequirement(appComponent, AppComponent2.class);
            return new SubstitutionComponent(appComponent);
        }
    }

    public static final class SubstitutionComponent {
        private final AppComponent2 appComponent;

        private SubstitutionComponent(AppComponent2 appComponent) {
            this.appComponent = appComponent;
        }

        public ApiServiceComponent plus(ApiServiceProvider apiServiceProvider) {
            return new ApiServiceComponent(appComponent, Preconditions.checkNotNull(apiServiceProvider));
        }
    }

    public static final class ApiServiceComponent {
        private final AppComponent2 appComponent;
        private final ApiServiceProvider apiServiceProvider;

        private ApiServiceComponent(AppComponent2 appComponent, ApiServiceProvider apiServiceProvider) {
            this.appComponent = appComponent;
            this.apiServiceProvider = apiServiceProvider;
        }

        /**
         * Creates the API from the app component's Retrofit through the provider module. The
         * tracker gets the same Application object that is passed to the view model.
         */
        private SubstitutionViewModel substitutionViewModel() {
            BaseSharedPreferences preferences = appComponent.provideBaseSharedPreferences();
            return new SubstitutionViewModel(
                    appComponent.provideApplication(),
                    appComponent.provideSchedulerProvider(),
                    preferences,
                    apiServiceProvider.provideSubstitutionApi(appComponent.provideRetrofit()),
                    new SubstitutionTracker(appComponent.provideApplication()));
        }

        public void inject(PreOrderSubstitutionDialog dialog) {
            // Both fields are overwritten on every call, so injecting the dialog twice gives it a
            // second, separate view model.
            dialog.viewModel = substitutionViewModel();
            dialog.sharedPrefs = appComponent.provideBaseSharedPreferences();
        }
    }
}
