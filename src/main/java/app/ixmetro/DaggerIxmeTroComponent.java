/*
 * The page's dependency graph is built by hand from AppComponent2. builder() collects the app
 * component, and build() checks it was set and returns a factory. That factory's createComponent
 * takes the page's module and returns the component whose inject fills the fragment's fields. The
 * app component supplies the application, schedulers, Retrofit, preferences and shared view
 * models, and the module turns Retrofit into the service and the service into the view model.
 */
package app.ixmetro;

import app.di.AppComponent2;
import app.foryou.viewmodel.IxmeTroViewModel;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jalladex.carrefouruae.feature.jfu.view.IxmeTroFragment;
import dagger.internal.Preconditions;

/**
 * Builds the "just for you" page's component from AppComponent2: the builder takes the app component, the factory
 * the page's module.
 */
public final class DaggerIxmeTroComponent {

  private DaggerIxmeTroComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent2 appComponent;

    private Builder() {
    }

    public Builder component(AppComponent2 appComponent) {
      // A null argument is rejected here at once, so build() fails only when this setter was never
      // called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public IxmeTroComponentFactory build() {
      // This throws IllegalStateException naming AppComponent2 when component(...) was never
      // called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent2.class);
      return new IxmeTroComponentFactoryImpl(appComponent);
    }
  }

  private static final class IxmeTroComponentFactoryImpl implements IxmeTroComponentFactory {
    private final AppComponent2 appComponent;

    private IxmeTroComponentFactoryImpl(AppComponent2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IxmeTroComponent createComponent(IxmeTroModule ixmeTroModule) {
      return new IxmeTroComponentImpl(appComponent, Preconditions.checkNotNull(ixmeTroModule));
    }
  }

  /** Nothing is cached: each injection builds a new view model on a new banner service. */
  private static final class IxmeTroComponentImpl implements IxmeTroComponent {
    private final AppComponent2 appComponent;

    private final IxmeTroModule ixmeTroModule;

    private IxmeTroComponentImpl(AppComponent2 appComponent, IxmeTroModule ixmeTroModule) {
      this.appComponent = appComponent;
      this.ixmeTroModule = ixmeTroModule;
    }

    private IxmeTroViewModel createIxmeTroViewModel() {
      // provideService wraps the app's Retrofit, and its result goes with the application and the
      // scheduler provider into provideRepository, whose return value is the view model. Each
      // checkNotNullFromComponent throws if the app component hands back null.
      return ixmeTroModule.provideRepository(
          Preconditions.checkNotNullFromComponent(appComponent.provideApplication()),
          Preconditions.checkNotNullFromComponent(appComponent.provideSchedulerProvider()),
          ixmeTroModule.provideService(Preconditions.checkNotNullFromComponent(appComponent.provideRetrofit())));
    }

    @CanIgnoreReturnValue
    private IxmeTroFragment injectIxmeTroFragment(IxmeTroFragment instance) {
      // The four fields after this one come straight from the app component, so whether they are
      // shared with other screens is decided there, not here.
      instance.justForViewModel = createIxmeTroViewModel();
      instance.baseSharedPreferences = Preconditions.checkNotNullFromComponent(appComponent.provideBaseSharedPreferences());
      instance.helper = Preconditions.checkNotNullFromComponent(appComponent.provideCartViewModel());
      instance.schedulerProvider = Preconditions.checkNotNullFromComponent(appComponent.provideSchedulerProvider());
      instance.addressViewModel = Preconditions.checkNotNullFromComponent(appComponent.provideAddressSelectionViewModel());
      return instance;
    }

    @Override
    public void inject(IxmeTroFragment fragment) {
      injectIxmeTroFragment(fragment);
    }
  }
}
