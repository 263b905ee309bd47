package dralarix.callback;

import app.di.AppComponent2;
import app.marketing.strip2.ZenreRioView;
import app.order.di.OrderModule;

import dagger.internal.Preconditions;

/**
 * The marketing strip's graph (AppComponent), written out as Dagger generates it: the main
 * component is required, the strip's module gets a default instance when none is set. Each
 * injection builds the strip's service, data manager and view model anew.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder implements AppComponent.Builder {
    private AppComponent2 appComponent;

    private OrderModule orderModule;

    private Builder() {
    }

    @Override
    public Builder appComponent(AppComponent2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder orderModule(OrderModule orderModule) {
      this.orderModule = Preconditions.checkNotNull(orderModule);
      return this;
    }

    /**
     * Throws IllegalStateException when the main component was never set.
     */
    @Override
    public AppComponent build() {
      if (orderModule == null) {
        this.orderModule = new OrderModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent2.class);
      return new AppComponentImpl(appComponent, orderModule);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final AppComponent2 appComponent;

    private final OrderModule orderModule;

    private AppComponentImpl(AppComponent2 appComponent, OrderModule orderModule) {
      this.appComponent = appComponent;
      this.orderModule = orderModule;
    }

    /** The strip's service on the main component's CMS Retrofit. */
    @Override
    public void inject(ZenreRioView view) {
      view.viewModel = orderModule.provideNowOrderRepository(
          Preconditions.checkNotNullFromComponent(appComponent.provideApplication()),
          orderModule.provideDataManager(
              Preconditions.checkNotNullFromComponent(appComponent.provideBaseSharedPreferences()),
              orderModule.provideApi(Preconditions.checkNotNullFromComponent(appComponent.provideRetrofitD()))));
    }
  }
}
