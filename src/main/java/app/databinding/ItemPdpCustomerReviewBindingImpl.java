/*
 * Fills a review page from one ReviewContract. setReview stores the review, sets dirty bit 2 and
 * requests a rebind. When bit 2 or the full-rebind bit 1 is set, executeBindings writes the
 * rating, headline, author line and comment. If the review is null, it resets all four instead.
 * The author line joins the alias and the date, falling back to whichever one is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract;

/**
 * Binds layout item_pdp_customer_review: one page of the product's review pager: the rating, the headline, the author and date, and the comment
 */
@SuppressWarnings("unchecked")
public class ItemPdpCustomerReviewBindingImpl extends ItemPdpCustomerReviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.review_rating, 1);
        VIEW_IDS.put(R.id.review_headline, 2);
        VIEW_IDS.put(R.id.review_author, 3);
        // Four ids take slots 1 to 4 after the root, so mapBindings is given 5.
        VIEW_IDS.put(R.id.review_comment, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ItemPdpCustomerReviewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private ItemPdpCustomerReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RatingBar) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass runs on the stored review; while that is null, it takes the reset branch
        // and clears the views.
        invalidateAll();
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain 1 still matches the 0x3 mask, so the stored review is written again.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setReview(@Nullable ReviewContract review) {
        this.mReview = review;
        synchronized (this) {
            // Bit 2 belongs to the review and stays set until the next executeBindings clears it.
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps a setReview made during the
            // update from being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ReviewContract review = this.mReview;
        // Both branches need a dirty bit; with flags 0 the views keep what they show.
        if ((dirtyFlags & 0x3L) != 0 && review != null) {
            // A missing rating shows as zero stars.
            this.reviewRating.setRating(review.getRating() == null ? 0f : review.getRating().floatValue());
            this.reviewHeadline.setText(review.getHeadline());
            // For example, alias "A" and date "D" give "A · D"; with no date the line is "A"; with
            // no alias it is the date alone, or null if both are missing.
            this.reviewAuthor.setText(review.getAlias() == null ? review.getDate() : review.getAlias() + (review.getDate() == null ? "" : " · " + review.getDate()));
            this.reviewComment.setText(review.getComment());
        } else if ((dirtyFlags & 0x3L) != 0) {
            // With a null review, the page shows zero stars and empty texts, so nothing from a
            // review shown earlier remains.
            this.reviewRating.setRating(0f);
            this.reviewHeadline.setText(null);
            this.reviewAuthor.setText(null);
            this.reviewComment.setText(null);
        }
    }
}
