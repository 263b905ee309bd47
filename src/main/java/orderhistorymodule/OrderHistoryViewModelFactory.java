/*
 * Dagger factory for SNGOrderHistoryViewModel. Each get() resolves the application, a
 * SchedulerProvider and an OrderApi from their providers and passes them to the module's
 * createOrderHistoryRepository, whose return value is the view model. The static provide holds the
 * call, so the component can use it without a factory instance.
 */
package orderhistorymodule;

import android.app.Application;
import app.di.orders.OrderHistoryModule;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.remote.OrderApi;
import javax.inject.Provider;
import orderhistory.SNGOrderHistoryViewModel;

/**
 * Supplies the order history view model through OrderHistoryModule.createOrderHistoryRepository; each get() builds a new one.
 */
public final class OrderHistoryViewModelFactory implements Factory<SNGOrderHistoryViewModel> {
  private final OrderHistoryModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<SchedulerProvider> schedulerProviderProvider;
  private final Provider<OrderApi> orderHistoryServicesProvider;

  public OrderHistoryViewModelFactory(OrderHistoryModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<OrderApi> orderHistoryServicesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.orderHistoryServicesProvider = orderHistoryServicesProvider;
  }

  @Override
  public SNGOrderHistoryViewModel get() {
    // Providers are read in the order application, schedulers, API, and each call uses whatever
    // instances those providers return at that moment.
    return provide(module, applicationProvider.get(), schedulerProviderProvider.get(), orderHistoryServicesProvider.get());
  }

  /**
   * create only stores the providers, and nothing is resolved until get() is called.
   */
  public static OrderHistoryViewModelFactory create(OrderHistoryModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<OrderApi> orderHistoryServicesProvider) {
    return new OrderHistoryViewModelFactory(module, applicationProvider, schedulerProviderProvider, orderHistoryServicesProvider);
  }

  public static SNGOrderHistoryViewModel provide(OrderHistoryModule instance, Application application, SchedulerProvider schedulerProvider, OrderApi orderHistoryServices) {
    // checkNotNullFromProvides throws if the module method returns null, so get() never hands out
    // a null view model.
    return Preconditions.checkNotNullFromProvides(instance.createOrderHistoryRepository(application, schedulerProvider, orderHistoryServices));
  }
}
