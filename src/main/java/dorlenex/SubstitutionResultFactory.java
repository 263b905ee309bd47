/*
 * Dagger factory that creates an ExpressOrderStatusRepositoryImpl around a service taken from the
 * provider. Each get() call resolves the service and hands it to the static newInstance, so every
 * call yields a separate repository object.
 */
package dorlenex;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SubstitutionResultFactory
    implements Factory<ExpressOrderStatusRepositoryImpl> {
  private final Provider<ExpressOrderStatusService> provider;

  public SubstitutionResultFactory(Provider<ExpressOrderStatusService> provider) {
    this.provider = provider;
  }

  public static SubstitutionResultFactory create(Provider<ExpressOrderStatusService> provider) {
    return new SubstitutionResultFactory(provider);
  }

  public static ExpressOrderStatusRepositoryImpl newInstance(ExpressOrderStatusService service) {
    return new ExpressOrderStatusRepositoryImpl(service);
  }

  @Override
  public ExpressOrderStatusRepositoryImpl get() {
    return newInstance(provider.get());
  }
}
