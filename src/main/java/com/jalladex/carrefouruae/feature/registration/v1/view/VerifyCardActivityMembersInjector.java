package com.jalladex.carrefouruae.feature.registration.v1.view;

import registration.viewmodel.RegistrationViewModel2;

import com.cysanex.base.utils.BaseSharedPreferences;

import inject.Injector;

/**
 * Assigns injected members directly to the activity's package-private fields, so it must stay in
 * the activity's package.
 */
public final class VerifyCardActivityMembersInjector implements Injector<VerifyCardActivity> {
	public static void injectCardVerifyService(VerifyCardActivity instance, RegistrationViewModel2 cardVerifyService) {
		instance.cardVerifyService = cardVerifyService;
	}

	public static void injectSessionManager(VerifyCardActivity instance, BaseSharedPreferences sessionManager) {
		instance.sessionManager = sessionManager;
	}
}
