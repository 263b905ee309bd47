package com.jalladex.carrefouruae.titaniumfeatures.feature.pdf;

import dagger.MembersInjector;

/**
 * Writes the package-private field directly, which is why filterView is not private.
 */
public final class PromotionPdfListFragmentInjector implements MembersInjector<PromotionPdfListFragment> {
  public static void injectFilterView(PromotionPdfListFragment instance, PdfFilterView filterView) {
    instance.filterView = filterView;
  }
}
