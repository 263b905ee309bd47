/*
 * Holds typed references to the six views of the cart footer and nothing more: no variables or
 * observed fields are declared, so nothing in the binding writes to these views. The public
 * constructor has mapBindings fill a seven-slot array from the tagged root and VIEW_IDS, and the
 * private constructor casts each slot into its field. The dirtyFlags word is guarded by the
 * binding's own lock: invalidateAll sets it, hasPendingBindings reads it, and executeBindings only
 * resets it to zero.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.cart.R;

/**
 * Binds layout cart_footer: the cart's footer (CartFooterView): the Now mark and label, item count, subtotal, its
 * approximate in another currency and the proceed-to-checkout button
 */
@SuppressWarnings("unchecked")
public class CartFooterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // There are no included layouts, so mapBindings has no nested bindings to create.
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Each value is the slot in the bindings array where mapBindings stores the view with that
        // id; slots 1 to 6 here match the casts in the private constructor.
        VIEW_IDS.put(R.id.iv_now_logo, 1);
        VIEW_IDS.put(R.id.tv_now_label, 2);
        VIEW_IDS.put(R.id.tv_items_count, 3);
        VIEW_IDS.put(R.id.tv_subtotal, 4);
        VIEW_IDS.put(R.id.tv_currency_approx, 5);
        VIEW_IDS.put(R.id.button_proceed_checkout, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView ivNowLogo;
    @NonNull
    public final TextView tvNowLabel;
    @NonNull
    public final TextView tvItemsCount;
    @NonNull
    public final TextView tvSubtotal;
    @NonNull
    public final TextView tvCurrencyApprox;
    @NonNull
    public final Button buttonProceedCheckout;

    public CartFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root in slot 0 plus the six ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private CartFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are declared, which is why onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivNowLogo = (ImageView) bindings[1];
        this.tvNowLabel = (TextView) bindings[2];
        this.tvItemsCount = (TextView) bindings[3];
        this.tvSubtotal = (TextView) bindings[4];
        this.tvCurrencyApprox = (TextView) bindings[5];
        // A view of another type under one of these ids makes its cast throw ClassCastException.
        this.buttonProceedCheckout = (Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CartFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<CartFooterBinding>inflate(inflater, R.layout.cart_footer, parent, attachToParent);
    }

    @NonNull
    public static CartFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CartFooterBinding bind(@NonNull View view) {
        // This goes through DataBindingUtil, so the view must be the root of a layout the data
        // binding library knows, and the cast assumes that layout maps to this class.
        return (CartFooterBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
