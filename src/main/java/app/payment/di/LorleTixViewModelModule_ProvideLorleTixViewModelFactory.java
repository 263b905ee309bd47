/*
 * Each get() draws the Application and the repository from their providers and hands them to the
 * module. create() and the static provide method let generated code build this factory or call the
 * module directly.
 */
package app.payment.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lorletix.repository.LorleTixRepository;
import lorletix.viewmodel.LorleTixViewModel;

/**
 * Supplies the wallet screens' LorleTixViewModel through PaymentRequest.provideLorleTixViewModel;
 * each get() builds a new one (the component caches it).
 */
public final class LorleTixViewModelModule_ProvideLorleTixViewModelFactory implements Factory<LorleTixViewModel> {
  private final PaymentRequest module;

  private final Provider<Application> applicationProvider;

  private final Provider<LorleTixRepository> repositoryProvider;

  public LorleTixViewModelModule_ProvideLorleTixViewModelFactory(PaymentRequest module,
      Provider<Application> applicationProvider, Provider<LorleTixRepository> repositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LorleTixViewModel get() {
    // Both providers are asked on every call, so what the view model receives depends on how each
    // of them is scoped.
    return provideLorleTixViewModel(module, applicationProvider.get(), repositoryProvider.get());
  }

  public static LorleTixViewModelModule_ProvideLorleTixViewModelFactory create(PaymentRequest module,
      Provider<Application> applicationProvider, Provider<LorleTixRepository> repositoryProvider) {
    return new LorleTixViewModelModule_ProvideLorleTixViewModelFactory(module, applicationProvider, repositoryProvider);
  }

  public static LorleTixViewModel provideLorleTixViewModel(PaymentRequest instance,
      Application application, LorleTixRepository repository) {
    // A null returned by the module fails here at once with a NullPointerException rather than
    // reaching the screen.
    return Preconditions.checkNotNullFromProvides(instance.provideLorleTixViewModel(application, repository));
  }
}
