/*
 * Turns one module method into an injectable Factory for BrazeCountrySelectRepo. An instance wraps
 * the module, and both get() and the static helper go through the same null-checked call. Nothing
 * is cached, so every get() asks the module again.
 */
package com.teldatec.identity.ui.location.di.component;

import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepo;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrazeCountrySelectRepoModule_GetCountrySelectBrazeModuleFactory implements Factory<BrazeCountrySelectRepo> {
  private final BrazeCountrySelectRepoModule module;

  public BrazeCountrySelectRepoModule_GetCountrySelectBrazeModuleFactory(
      BrazeCountrySelectRepoModule module) {
    this.module = module;
  }

  @Override
  public BrazeCountrySelectRepo get() {
    return getCountrySelectBrazeModule(module);
  }

  public static BrazeCountrySelectRepoModule_GetCountrySelectBrazeModuleFactory create(
      BrazeCountrySelectRepoModule module) {
    return new BrazeCountrySelectRepoModule_GetCountrySelectBrazeModuleFactory(module);
  }

  public static BrazeCountrySelectRepo getCountrySelectBrazeModule(
      BrazeCountrySelectRepoModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.getCountrySelectBrazeModule());
  }
}
