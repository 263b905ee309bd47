/*
 * Holds the module instance and two providers. get() resolves the application and scheduler values
 * and hands them, with the module, to the static provide method.
 */
package cardselectionmodule;

import android.app.Application;
import app.payment.viewmodel.CardSelectionViewModel;
import com.cysanex.base.utils.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the default card view model through CardSelectionModule.provideCardSelectionViewModel; each get() builds a new one.
 */
public final class CardSelectionViewModelFactory implements Factory<CardSelectionViewModel> {
  /**
   * The module is kept as an instance because provideCardSelectionViewModel is an instance method.
   */
  private final CardSelectionModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public CardSelectionViewModelFactory(CardSelectionModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public CardSelectionViewModel get() {
    return provide(module, applicationProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * The Dagger component builds the factory through this method; it does the same as the
   * constructor.
   */
  public static CardSelectionViewModelFactory create(CardSelectionModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    return new CardSelectionViewModelFactory(module, applicationProvider, schedulerProviderProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
   * never hands out null.
   */
  public static CardSelectionViewModel provide(CardSelectionModule instance, Application application, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCardSelectionViewModel(application, schedulerProvider));
  }
}
