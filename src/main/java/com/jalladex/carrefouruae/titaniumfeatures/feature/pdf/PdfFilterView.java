/*
 * Bottom-sheet content that lists promotion PDFs under a row of tag chips and narrows the list to
 * one tag at a time. setPdfList builds the adapter and must run before setFilterTags, because
 * setFilterTags applies a filter through that adapter right away. A chip click goes through
 * onTagClicked to onFilterSelected, which stores the tag in selectedFilter, asks the adapter to
 * filter and restyles every chip. The adapter reports an empty result through onNoResults, which
 * swaps the list for the empty view; each new filter shows the list again first.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.pdf;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalladex.carrefouruae.titaniumfeatures.R;
import com.jalladex.carrefouruae.titaniumfeatures.feature.base.BaseBindingLayout;
import com.jalladex.persistence.data.pdf.model.PromotionPdfModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import databinding.PdfFilterBinding;
import pdfadapter.PromotionPdfAdapter;

public class PdfFilterView extends BaseBindingLayout<PdfFilterBinding> implements PromotionPdfAdapter.FilterListener {


    /**
     * Null until setPdfList runs, and applyFilter dereferences it.
     */
    private PromotionPdfAdapter adapter;
    private BottomSheetDialogFragment bottomSheet;
    private Context context;


    //by default no tag is selected


    private String selectedFilter = "";

    public PdfFilterView(Context context,BottomSheetDialogFragment bottomSheet) {
        super(context, PdfFilterBinding.inflate(LayoutInflater.from(context)));
       // Kept because chips are inflated through the Activity's inflater and their backgrounds are
       // read from its resources; the cast in createFilterChip requires this context to be an
       // Activity.
       this.context=context;
       this.bottomSheet=bottomSheet;

       setupListeners();
    }




    /**
     * Both the text appearance and the background drawable change, so active and inactive chips
     * differ in style and background.
     */
    private void styleFilterChip( TextView filterView, boolean activated) {
        if (activated) {
            TextViewCompat.setTextAppearance(filterView, R.style.pdfFiltersActivated);
            filterView.setBackground(context.getResources().getDrawable(R.drawable.pdf_filter_activated));
        } else {
            TextViewCompat.setTextAppearance(filterView, R.style.pdfFiltersInActivated);
            filterView.setBackground(context.getResources().getDrawable(R.drawable.pdf_filter_inactivated));
        }
    }


    private TextView createFilterChip(String tag) {
        // Inflated with the container as parent but not attached, so the caller's addView does the
        // attaching.
        TextView chip = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.item_text_pdf_filter, binding.filterContainer, false);
        chip.setText(tag);
        // The tag holds the same string as the text, and onFilterSelected and
        // highlightSelectedChip match chips by this tag rather than by the displayed text.
        chip.setTag(tag);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PdfFilterView.onTagClicked(PdfFilterView.this,view);
            }
        });
        return chip;
    }

    /*
     * Tag selected by the user
     */
    private void onFilterSelected(View view) {

        String filterSelectedTag = (String) view.getTag();
        // Tag not selected yet, let's select it
        //user can select 1 tag only

        if (TextUtils.isEmpty(selectedFilter) || !selectedFilter.equals(filterSelectedTag)) {
            selectedFilter = filterSelectedTag;
        }
        //user can select 1 tag only

        applyFilter(selectedFilter);
        highlightSelectedChip(selectedFilter);
    }

    private void setupListeners() {
        binding.header.closeButton.setOnClickListener(v -> dismissSheet(v));
    }

    private void dismissSheet(View v) {
        bottomSheet.dismiss();
    }

    /**
     * Tags are compared with equals, and children with no tag are left alone. When selectedFilter
     * matches no chip, for example the empty string, every tagged chip is styled inactive.
     */
    private void highlightSelectedChip(String selectedFilter) {
        for (int i = 0; i < binding.filterContainer.getChildCount(); i++) {
            if (binding.filterContainer.getChildAt(i).getTag() == null)
                continue;
          if (binding.filterContainer.getChildAt(i).getTag().equals(selectedFilter)) {
                styleFilterChip((TextView) binding.filterContainer.getChildAt(i), true);
            } else {
                styleFilterChip((TextView) binding.filterContainer.getChildAt(i), false);
            }
        }
    }

    /**
     * true shows the list and hides the empty view; false does the reverse.
     */
    private void showResults(boolean showlist) {
        if (showlist) {
            binding.pdfList.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.pdfList.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called by the adapter, which got this view as its listener in setPdfList.
     */
    @Override
    public void onNoResults() {
        showResults(false);
    }

    @Override
    protected View getView() {
        return rootView;
    }

    /**
     * This method is called to apply filter on list view
     *
     * @param query holds the selected tag to apply filter on the list
     */

    public void applyFilter(String query) {
        // Shown before filtering so that an earlier empty result does not keep the list hidden; if
        // the new result is empty too, onNoResults hides it again.
        showResults(true);
        adapter.getFilter().filter(query);
    }

    /**
     * This method is called to show the promotion filter tags
     *
     * @param tags holds the filter tags to be displayed
     */

    public void setFilterTags(List<String> tags) {
        // Example: tags ["Food","Toys"] give chips ALL, Food, Toys with ALL selected, while
        // ["Food"] gives one Food chip, an empty selectedFilter and no highlighted chip. Chips are
        // appended, so calling this twice shows them twice.
        if (tags.size() > 1) {
            selectedFilter="ALL";
            binding.filterContainer.addView(createFilterChip("ALL"));
        }
        for (String tag : tags) {
            binding.filterContainer.addView(createFilterChip(tag));
        }
        applyFilter(selectedFilter);
        highlightSelectedChip(selectedFilter);
    }

    /**
     * This method is called to set the pdf list to the adapter
     *
     * @param pdfList holds list of pdfs to be displayed
     */
    public void setPdfList(List<PromotionPdfModel> pdfList) {
        // A new adapter replaces any earlier one, and this view is passed in so the adapter can
        // call onNoResults.
        adapter = new PromotionPdfAdapter(pdfList, context, PdfFilterView.this);
        binding.pdfList.setAdapter(adapter);
        binding.pdfList.setLayoutManager(new LinearLayoutManager(context));
        adapter.notifyDataSetChanged();

    }

    /**
     * Static bridge that the chip click listener calls with the enclosing view and the tapped
     * chip.
     */
    static  void onTagClicked(PdfFilterView filterView,View view) {

        filterView.onFilterSelected(view);
    }
}
