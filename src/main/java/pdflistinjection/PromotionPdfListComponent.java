/*
 * Declares the promotions list fragment's single injection entry. CoreComponent is required as a
 * dependency and PromotionPdfListModule as a module instance.
 */
package pdflistinjection;

import com.jalladex.carrefouruae.titaniumfeatures.feature.pdf.PromotionPdfListFragment;

import coreinjection.CoreComponent;
import dagger.Component;

/**
 * The promotions sheet's graph (DaggerPromotionPdfListComponent builds it).
 */
@Component(dependencies = CoreComponent.class, modules = PromotionPdfListModule.class)
public interface PromotionPdfListComponent {
    void inject(PromotionPdfListFragment fragment);
}
