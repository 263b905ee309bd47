package pdflistinjection;

import com.jalladex.carrefouruae.titaniumfeatures.feature.pdf.PdfFilterView;
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdf.PromotionPdfListFragment;

import dagger.Module;
import dagger.Provides;

/**
 * The promotions sheet's own bindings: its PdfFilterView, built on the sheet's activity (the chips
 * are inflated through it) and closing the sheet itself.
 */
@Module
public class PromotionPdfListModule {

    private final PromotionPdfListFragment fragment;

    public PromotionPdfListModule(PromotionPdfListFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    PdfFilterView provideFilterView() {
        return new PdfFilterView(fragment.requireActivity(), fragment);
    }
}
