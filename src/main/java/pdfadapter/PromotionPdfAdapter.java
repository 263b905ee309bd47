/*
 * The adapter keeps two lists. allPdfs is a private copy of the constructor's list and is only
 * read afterwards. shownPdfs starts equal to it, and binding and the item count read from it. The
 * filter from getFilter scans allPdfs on a worker thread in performFiltering. publishResults then
 * replaces shownPdfs on the main thread, redraws the whole list, and calls the listener when
 * nothing matched. Each row shows a PDF's type text and cover image.
 */
package pdfadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.base.utils.ImageUtils;
import com.jalladex.carrefouruae.titaniumfeatures.R;
import com.jalladex.carrefouruae.titaniumfeatures.feature.pdfViewer.PdfViewerActivity;
import com.jalladex.persistence.data.pdf.model.PromotionPdfModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion PDFs of the promotions sheet, filtered by promotion type: the tag "ALL" or an empty
 * tag shows every PDF. A tap opens the PDF in PdfViewerActivity, which reads the model under
 * "BUNDLE_PDF_LIST_MODULE".
 */
public class PromotionPdfAdapter extends RecyclerView.Adapter<PromotionPdfAdapter.PdfViewHolder> implements Filterable {

    /** Told when a filter leaves no PDF to show. */
    public interface FilterListener {
        void onNoResults();
    }

    private final List<PromotionPdfModel> allPdfs;
    private final List<PromotionPdfModel> shownPdfs;
    private final Context context;
    private final FilterListener filterListener;

    public PromotionPdfAdapter(List<PromotionPdfModel> pdfList, Context context, FilterListener filterListener) {
        // Because of the copy, later changes to the caller's list do not reach the adapter. A null
        // list gives an empty adapter.
        this.allPdfs = pdfList != null ? new ArrayList<>(pdfList) : new ArrayList<>();
        this.shownPdfs = new ArrayList<>(this.allPdfs);
        this.context = context;
        this.filterListener = filterListener;
    }

    @NonNull
    @Override
    public PdfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_pdf, parent, false);
        return new PdfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PdfViewHolder holder, int position) {
        PromotionPdfModel pdf = shownPdfs.get(position);
        holder.type.setText(pdf.type);
        ImageUtils.loadImg(context, pdf.coverImage, holder.cover);
        // The click lambda captures this row's model. A recycled holder gets a new listener for
        // its new PDF on its next bind.
        holder.itemView.setOnClickListener(v -> openPdf(pdf));
    }

    @Override
    public int getItemCount() {
        return shownPdfs.size();
    }

    private void openPdf(PromotionPdfModel pdf) {
        Intent intent = PdfViewerActivity.createIntent(context);
        intent.putExtra("BUNDLE_PDF_LIST_MODULE", pdf);
        context.startActivity(intent);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Example: a null, "" or "ALL" tag keeps every PDF, and "weekly" keeps PDFs typed
                // "Weekly" or "WEEKLY". The type test ignores case, but "all" in lower case is not
                // the show-everything tag. A PDF with a null type appears only under an empty or
                // "ALL" tag.
                String tag = constraint == null ? "" : constraint.toString();
                List<PromotionPdfModel> matches = new ArrayList<>();
                for (PromotionPdfModel pdf : allPdfs) {
                    if (tag.isEmpty() || "ALL".equals(tag) || tag.equalsIgnoreCase(pdf.type)) {
                        matches.add(pdf);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // shownPdfs is final, so the list's contents are replaced with clear and addAll.
                // Rows are bound from it by position.
                shownPdfs.clear();
                shownPdfs.addAll((List<PromotionPdfModel>) results.values);
                notifyDataSetChanged();
                // The listener is optional. It is called after the emptied list has been pushed to
                // the view.
                if (shownPdfs.isEmpty() && filterListener != null) {
                    filterListener.onNoResults();
                }
            }
        };
    }

    /**
     * Each holder looks up the cover and type views once, so binding does not search the row's
     * view tree again.
     */
    static class PdfViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView type;

        PdfViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.promotion_pdf_cover);
            type = itemView.findViewById(R.id.promotion_pdf_type);
        }
    }
}
