/*
 * Declares the views and four bindable variables of the return review screen, and leaves to a
 * concrete subclass how setting a variable marks views dirty. The protected constructor receives
 * every view already resolved, including two nested bindings, and stores each in a final field.
 * The setters are abstract and the getters only return the protected fields, so a getter reflects
 * only what a subclass setter has stored.
 */
package postorder.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.postorder.state.ReturnRequestState;
import com.jalladex.carrefouruae.landeria.mafviews.MafButton;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;
import com.teldatec.features.postorder.data.models.orderhistory.Order;
import com.teldatec.features.postorder.data.models.returncreation.CalculateRefundResponse;
import com.teldatec.features.postorder.myorders.view.ReturnProgressComposeView;
import landeria.binding.CustomErrorLayoutBinding;

/**
 * The binding type of fragment_review_return (the return review screen): its views and variables.
 * {@link ReturnDetailsBinding} is the implementation the mapper builds.
 */
public abstract class ReturnDetailsBindingBase extends ViewDataBinding {

    @NonNull
    public final MafButton submitButton;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * These nested bindings own the views and variables of their included layouts, which are
     * reached through these fields.
     */
    @NonNull
    public final CustomErrorLayoutBinding errorLayout;
    @NonNull
    public final ProductThumbnailWithQuantityBadgeBinding productThumbnailBinding;
    @NonNull
    public final ImageView progressBar;
    @NonNull
    public final ReturnProgressComposeView progressView;
    @NonNull
    public final MafTextView pickUpCostView;
    @NonNull
    public final MafTextView textView15;
    @NonNull
    public final MafTextView pickUpTimeView;
    @NonNull
    public final MafTextView pickUpCostLabel;
    @NonNull
    public final MafTextView textView24;
    @NonNull
    public final MafTextView textVixew1s;
    @NonNull
    public final MafTextView refundAmountView;
    @NonNull
    public final MafTextView totalRefundView;
    @NonNull
    public final MafTextView tvReturnReviewConditions;

    /**
     * These fields stay null until a subclass setter assigns them; the getters below read them
     * directly.
     */
    @Bindable
    protected ReturnRequestState mReturnItemInfo;
    @Bindable
    protected CalculateRefundResponse mRefundResponse;
    @Bindable
    protected Order mOrder;
    @Bindable
    protected Boolean mCanShowFields;

    /**
     * localFieldCount is passed to ViewDataBinding, which sizes its table of observed fields from
     * it; the subclass chooses the count.
     */
    protected ReturnDetailsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            MafButton submitButton, ComposeView composeView, LinearLayout contentLayout,
            CustomErrorLayoutBinding errorLayout, ProductThumbnailWithQuantityBadgeBinding productThumbnailBinding,
            ImageView progressBar, ReturnProgressComposeView progressView, MafTextView pickUpCostView,
            MafTextView textView15, MafTextView pickUpTimeView, MafTextView pickUpCostLabel, MafTextView textView24,
            MafTextView textVixew1s, MafTextView refundAmountView, MafTextView totalRefundView,
            MafTextView tvReturnReviewConditions) {
        super(bindingComponent, root, localFieldCount);
        // Arguments are stored exactly as given, with no checks. Nine of the sixteen views are
        // MafTextView, so passing two of them in the wrong order would swap fields without any
        // error.
        this.submitButton = submitButton;
        this.composeView = composeView;
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
        this.productThumbnailBinding = productThumbnailBinding;
        this.progressBar = progressBar;
        this.progressView = progressView;
        this.pickUpCostView = pickUpCostView;
        this.textView15 = textView15;
        this.pickUpTimeView = pickUpTimeView;
        this.pickUpCostLabel = pickUpCostLabel;
        this.textView24 = textView24;
        this.textVixew1s = textVixew1s;
        this.refundAmountView = refundAmountView;
        this.totalRefundView = totalRefundView;
        this.tvReturnReviewConditions = tvReturnReviewConditions;
    }

    /**
     * Each abstract setter leaves dirty marking and rebind requests to the subclass; the base only
     * holds the field that the getter returns.
     */
    public abstract void setReturnItemInfo(@Nullable ReturnRequestState returnItemInfo);

    @Nullable
    public ReturnRequestState getReturnItemInfo() {
        return mReturnItemInfo;
    }

    public abstract void setRefundResponse(@Nullable CalculateRefundResponse refundResponse);

    @Nullable
    public CalculateRefundResponse getRefundResponse() {
        return mRefundResponse;
    }

    public abstract void setOrder(@Nullable Order order);

    @Nullable
    public Order getOrder() {
        return mOrder;
    }

    /**
     * The value is a boxed Boolean, so the getter can return null as well as true or false.
     */
    public abstract void setCanShowFields(@Nullable Boolean canShowFields);

    @Nullable
    public Boolean getCanShowFields() {
        return mCanShowFields;
    }
}
