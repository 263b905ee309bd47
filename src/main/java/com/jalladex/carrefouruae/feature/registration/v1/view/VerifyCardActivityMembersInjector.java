/*
 * Fills the two @Inject fields of VerifyCardActivity from Dagger providers. The constructor, or
 * create, stores the providers. injectMembers then asks each provider for a value and writes it
 * through the static setters, which rely on package access to those fields.
 */
package com.jalladex.carrefouruae.feature.registration.v1.view;

import registration.viewmodel.RegistrationViewModel2;

import com.cysanex.base.utils.BaseSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCardActivityMembersInjector implements MembersInjector<VerifyCardActivity> {
  private final Provider<RegistrationViewModel2> cardVerifyServiceProvider;
  private final Provider<BaseSharedPreferences> sessionManagerProvider;

  public VerifyCardActivityMembersInjector(
      Provider<RegistrationViewModel2> cardVerifyServiceProvider,
      Provider<BaseSharedPreferences> sessionManagerProvider) {
    this.cardVerifyServiceProvider = cardVerifyServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<VerifyCardActivity> create(
      Provider<RegistrationViewModel2> cardVerifyServiceProvider,
      Provider<BaseSharedPreferences> sessionManagerProvider) {
    return new VerifyCardActivityMembersInjector(cardVerifyServiceProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(VerifyCardActivity instance) {
    // Each injection requests a fresh value from both providers, and sets the service before the
    // shared preferences.
    injectCardVerifyService(instance, cardVerifyServiceProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

	public static void injectCardVerifyService(VerifyCardActivity instance, RegistrationViewModel2 cardVerifyService) {
		instance.cardVerifyService = cardVerifyService;
	}

	public static void injectSessionManager(VerifyCardActivity instance, BaseSharedPreferences sessionManager) {
		instance.sessionManager = sessionManager;
	}
}
