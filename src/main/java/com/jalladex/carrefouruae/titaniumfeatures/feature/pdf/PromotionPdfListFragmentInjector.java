/*
 * Dagger members injector that fills the fragment's filterView field; each injectMembers call asks
 * the provider for one instance.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdf;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromotionPdfListFragmentInjector implements MembersInjector<PromotionPdfListFragment> {
  private final Provider<PdfFilterView> filterViewProvider;

  public PromotionPdfListFragmentInjector(Provider<PdfFilterView> filterViewProvider) {
    this.filterViewProvider = filterViewProvider;
  }

  public static MembersInjector<PromotionPdfListFragment> create(Provider<PdfFilterView> filterViewProvider) {
    return new PromotionPdfListFragmentInjector(filterViewProvider);
  }

  @Override
  public void injectMembers(PromotionPdfListFragment instance) {
    injectFilterView(instance, filterViewProvider.get());
  }

  public static void injectFilterView(PromotionPdfListFragment instance, PdfFilterView filterView) {
    // Writes the field directly, so it needs package access to the fragment's filterView.
    instance.filterView = filterView;
  }
}
