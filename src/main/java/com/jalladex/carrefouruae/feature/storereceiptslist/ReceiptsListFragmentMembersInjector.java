/*
 * Sets the fragment's adapter and view fields from two providers, asking each provider for one
 * value per injectMembers call. The static inject methods each write a single field and need no
 * injector instance.
 */
package com.jalladex.carrefouruae.feature.storereceiptslist;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills ReceiptsListFragment's injected members, its adapter and view (the form Dagger generates).
 */
public final class ReceiptsListFragmentMembersInjector implements MembersInjector<ReceiptsListFragment> {
  private final Provider<ReceiptsAdapter<ReceiptItem>> adapterProvider;

  private final Provider<ReceiptsView> viewProvider;

  public ReceiptsListFragmentMembersInjector(Provider<ReceiptsAdapter<ReceiptItem>> adapterProvider,
      Provider<ReceiptsView> viewProvider) {
    this.adapterProvider = adapterProvider;
    this.viewProvider = viewProvider;
  }

  public static MembersInjector<ReceiptsListFragment> create(
      Provider<ReceiptsAdapter<ReceiptItem>> adapterProvider, Provider<ReceiptsView> viewProvider) {
    return new ReceiptsListFragmentMembersInjector(adapterProvider, viewProvider);
  }

  @Override
  public void injectMembers(ReceiptsListFragment instance) {
    // The adapter is set before the view, each from a fresh provider call.
    injectAdapter(instance, adapterProvider.get());
    injectView(instance, viewProvider.get());
  }

  public static void injectAdapter(ReceiptsListFragment instance, ReceiptsAdapter<ReceiptItem> adapter) {
    // The field is reachable from Java because @JvmField on the Kotlin side exposes it.
    instance.adapter = adapter;
  }

  public static void injectView(ReceiptsListFragment instance, ReceiptsView view) {
    instance.view = view;
  }
}
