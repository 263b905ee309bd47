/*
 * Assembles the promotions sheet's component. Each builder setter throws at once on null, and
 * build fails unless both the module and the core component were given. inject asks the module for
 * a filter view and stores it in the fragment through the fragment's injector, so repeated inject
 * calls replace the field with a fresh instance.
 */
package pdflistinjection;

import com.jalladex.carrefouruae.titaniumfeatures.feature.pdf.PromotionPdfListFragment;
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdf.PromotionPdfListFragmentInjector;

import coreinjection.CoreComponent;
import dagger.internal.Preconditions;

/**
 * PromotionPdfListComponent written out as Dagger generates it: each injection builds a new
 * PdfFilterView from the module.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPromotionPdfListComponent {
  private DaggerPromotionPdfListComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PromotionPdfListModule promotionPdfListModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder promotionPdfListModule(PromotionPdfListModule promotionPdfListModule) {
      // Rejecting null here reports the error where the setter was called, rather than at build().
      this.promotionPdfListModule = Preconditions.checkNotNull(promotionPdfListModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public PromotionPdfListComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when its setter was
      // never called.
      Preconditions.checkBuilderRequirement(promotionPdfListModule, PromotionPdfListModule.class);
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new PromotionPdfListComponentImpl(promotionPdfListModule, coreComponent);
    }
  }

  private static final class PromotionPdfListComponentImpl implements PromotionPdfListComponent {
    private final PromotionPdfListModule promotionPdfListModule;

    private final CoreComponent coreComponent;

    private PromotionPdfListComponentImpl(PromotionPdfListModule promotionPdfListModule,
        CoreComponent coreComponent) {
      this.promotionPdfListModule = promotionPdfListModule;
      this.coreComponent = coreComponent;
    }

    @Override
    public void inject(PromotionPdfListFragment fragment) {
      // The module's provideFilterView calls requireActivity on its fragment, so inject must run
      // while the fragment is attached to an activity.
      PromotionPdfListFragmentInjector.injectFilterView(fragment,
          Preconditions.checkNotNullFromProvides(promotionPdfListModule.provideFilterView()));
    }
  }
}
