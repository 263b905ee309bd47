/*
 * Declares the rating bar, headline, author and comment views of a review page, along with the
 * review variable and the static factories. The factories either inflate the layout or attach a
 * binding to a view already inflated. Subclasses implement setReview to store the review and
 * schedule the view update, and getReview returns what was stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract;

/**
 * The views and variables of layout item_pdp_customer_review: one page of the product's review pager: the rating, the headline, the author and date, and the comment
 */
public abstract class ItemPdpCustomerReviewBinding extends ViewDataBinding {
  @NonNull public final RatingBar reviewRating;
  @NonNull public final TextView reviewHeadline;
  @NonNull public final TextView reviewAuthor;
  @NonNull public final TextView reviewComment;
  @Bindable protected ReviewContract mReview;

  /**
   * The subclass passes the views in its mapped order (rating, headline, author, comment) with a
   * local field count of 0.
   */
  protected ItemPdpCustomerReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, RatingBar reviewRating, TextView reviewHeadline, TextView reviewAuthor, TextView reviewComment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reviewRating = reviewRating;
    this.reviewHeadline = reviewHeadline;
    this.reviewAuthor = reviewAuthor;
    this.reviewComment = reviewComment;
  }

  /**
   * A null review is accepted, and the impl then resets the rating to 0 and clears the texts.
   */
  public abstract void setReview(@Nullable ReviewContract review);

  @Nullable
  public ReviewContract getReview() {
    return mReview;
  }

  @NonNull
  public static ItemPdpCustomerReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPdpCustomerReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_pdp_customer_review and returns the binding created for it; attachToRoot adds
    // the page to root.
    return ViewDataBinding.<ItemPdpCustomerReviewBinding>inflateInternal(inflater, R.layout.item_pdp_customer_review, root, attachToRoot, component);
  }

  public static ItemPdpCustomerReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPdpCustomerReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_pdp_customer_review.
    return (ItemPdpCustomerReviewBinding) bind(component, view, R.layout.item_pdp_customer_review);
  }
}
