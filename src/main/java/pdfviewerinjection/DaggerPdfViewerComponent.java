/*
 * The builder requires both a PdfViewerModule and a CoreComponent. Each setter throws on null, and
 * build throws if either was never set. inject sets two fragment fields in order: first the
 * presenter, made from the context that CoreComponent exposes, then the preview view. Every inject
 * call asks the module for new ones.
 */
package pdfviewerinjection;

import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerFragment;
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerFragmentInjector;

import coreinjection.CoreComponent;
import dagger.internal.Preconditions;

/**
 * PdfViewerComponent written out as Dagger generates it: the presenter gets the core component's
 * context, the preview view is built from the module for each injection.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPdfViewerComponent {
  private DaggerPdfViewerComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PdfViewerModule pdfViewerModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder pdfViewerModule(PdfViewerModule pdfViewerModule) {
      this.pdfViewerModule = Preconditions.checkNotNull(pdfViewerModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public PdfViewerComponent build() {
      Preconditions.checkBuilderRequirement(pdfViewerModule, PdfViewerModule.class);
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new PdfViewerComponentImpl(pdfViewerModule, coreComponent);
    }
  }

  private static final class PdfViewerComponentImpl implements PdfViewerComponent {
    private final PdfViewerModule pdfViewerModule;

    private final CoreComponent coreComponent;

    private PdfViewerComponentImpl(PdfViewerModule pdfViewerModule, CoreComponent coreComponent) {
      this.pdfViewerModule = pdfViewerModule;
      this.coreComponent = coreComponent;
    }

    @Override
    public void inject(PdfViewerFragment fragment) {
      // checkNotNullFromComponent rejects a null context from CoreComponent before the presenter
      // is made. checkNotNullFromProvides then rejects a null presenter.
      PdfViewerFragmentInjector.injectPresenter(fragment, Preconditions.checkNotNullFromProvides(
          pdfViewerModule.providePresenter(Preconditions.checkNotNullFromComponent(coreComponent.context()))));
      // providePdfPreview calls requireActivity on the module's fragment, so inject must run once
      // that fragment is attached to its activity.
      PdfViewerFragmentInjector.injectPdfPreview(fragment,
          Preconditions.checkNotNullFromProvides(pdfViewerModule.providePdfPreview()));
    }
  }
}
