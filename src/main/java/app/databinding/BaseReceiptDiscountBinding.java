/*
 * Stores the discount row's three views as final public fields, passed in by a subclass through
 * the protected constructor. There are no factories, variables or rebind code here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

/**
 * The binding of layout_e_receipts_details_footer_discount (ReceiptDiscountBinding binds it): the
 * receipt's discount row, its text in textviewDiscount.
 */
public abstract class BaseReceiptDiscountBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutEreiptsDiscount;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MafTextView textviewDiscount;

    /**
     * The arguments are kept exactly as passed, in field order, and none is checked for null.
     */
    protected BaseReceiptDiscountBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout layoutEreiptsDiscount, LinearLayout rootLayout, MafTextView textviewDiscount) {
        super(bindingComponent, root, localFieldCount);
        this.layoutEreiptsDiscount = layoutEreiptsDiscount;
        this.rootLayout = rootLayout;
        this.textviewDiscount = textviewDiscount;
    }
}
