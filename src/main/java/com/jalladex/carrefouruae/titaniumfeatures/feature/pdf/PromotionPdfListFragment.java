/*
 * Bottom sheet that shows the promotion PDF list with its tag filter, built from PromotionsData
 * given at creation. newInstance stores the data as a Serializable argument. onCreate reads it
 * back and hands the promotions, then the tags, to the injected PdfFilterView, whose root view
 * becomes the sheet's content. The promotions must go first, because setting the tags applies a
 * filter through the adapter that setting the promotions creates.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdf;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BaseBottomSheetFragment;
import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BasePresenter;
import com.jalladex.persistence.data.pdf.model.PromotionPdfModel;
import com.jalladex.persistence.data.pdf.model.PromotionsData;

import coreinjection.CoreComponentProvider;
import pdflistinjection.DaggerPromotionPdfListComponent;
import pdflistinjection.PromotionPdfListModule;

import java.util.List;

import javax.inject.Inject;

public class PromotionPdfListFragment extends BaseBottomSheetFragment {

    @Inject
    PdfFilterView filterView;
    private PromotionsData promotionsData;


    /**
     * Use this rather than the constructor, so the data sits in the arguments bundle under the
     * same key that onCreate reads.
     */
    public static PromotionPdfListFragment newInstance(PromotionsData promotionsData) {
        PromotionPdfListFragment fragment = new PromotionPdfListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_PDF_LIST_MODULE", promotionsData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View bindView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return filterView.getView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance, and filterView must already be injected when
        // this runs.
        promotionsData = (PromotionsData) getArguments().getSerializable("BUNDLE_PDF_LIST_MODULE");
        // Order matters: showPromotions creates the adapter that showPromotionTypes filters
        // through right away.
        showPromotions(promotionsData.promotions);
        showPromotionTypes(promotionsData.promotionTypes);
    }

    @Override
    protected BasePresenter createPresenter(Context context) {
        // There is no presenter; the sheet works with PdfFilterView directly.
        return null;
    }

    @Override
    protected void injectDependencies() {
        DaggerPromotionPdfListComponent.builder()
                .coreComponent(CoreComponentProvider.get())
                .promotionPdfListModule(new PromotionPdfListModule(this))
                .build()
                .inject(this); // This is how dagger connects the dots
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // If the transaction throws, for example after the host's state has been saved, the
        // exception is dropped and the sheet is not shown.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (Exception e) {

        }
    }


    /**
     * This method is called to show all different tags
     *
     * @param tags holds all list of tags
     */

    public void showPromotionTypes(List<String> tags) {
        filterView.setFilterTags(tags);
    }

    /**
     * This method is called to show all promotion pdfs
     *
     * @param promotionList holds list of promotions
     */
    public void showPromotions(List<PromotionPdfModel> promotionList) {
        filterView.setPdfList(promotionList);
    }
}
