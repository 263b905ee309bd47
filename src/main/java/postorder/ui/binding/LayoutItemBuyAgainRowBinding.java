/*
 * Wraps an inflated buy-again row so callers reach its children through final fields and give it
 * one Entry to show. The inflate overloads inflate the layout and hand the view to bind, whose
 * constructor looks each child up by id and marks the binding dirty. setEntry stores the entry and
 * requests a rebind. executeBindings later clears the flags and writes the product's name and
 * image URL. The price, stock, quantity and check box views receive nothing from executeBindings.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.buyagain.Entry;
import postorder.ui.RecyclerBindingsKt;

/**
 * Binds layout_item_buy_again_row: one product to buy again with its picture, name, prices, stock state, the quantity stepper and the check box that picks it.
 */
public class LayoutItemBuyAgainRowBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rowContainer;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final View viewCartIconBg;
    @NonNull
    public final AppCompatImageView ivProductIcon;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvCartEntryCurrency;
    @NonNull
    public final TextView tvCartEntryPrice;
    @NonNull
    public final TextView tvCartEntryOldPrice;
    @NonNull
    public final TextView tvOos;
    @NonNull
    public final TextView tvQuantityLabel;
    @NonNull
    public final ImageView ivQuantityDecrease;
    @NonNull
    public final TextView tvQuantityText;
    @NonNull
    public final ImageView ivQuantityIncrease;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Entry mEntry;

    /**
     * Only bit 0x1 is used, and it stands for the entry. The field starts with every bit set, and
     * the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutItemBuyAgainRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Both mboundView0 and rowContainer are the root itself, so bind throws ClassCastException
        // when given a view that is not a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.rowContainer = (LinearLayout) root;
        this.checkBox = root.findViewById(R.id.check_box);
        this.viewCartIconBg = root.findViewById(R.id.view_cart_icon_bg);
        this.ivProductIcon = root.findViewById(R.id.iv_product_icon);
        this.tvProductName = root.findViewById(R.id.tv_product_name);
        this.tvCartEntryCurrency = root.findViewById(R.id.tv_cart_entry_currency);
        this.tvCartEntryPrice = root.findViewById(R.id.tv_cart_entry_price);
        this.tvCartEntryOldPrice = root.findViewById(R.id.tv_cart_entry_old_price);
        this.tvOos = root.findViewById(R.id.tv_oos);
        this.tvQuantityLabel = root.findViewById(R.id.tv_quantity_label);
        this.ivQuantityDecrease = root.findViewById(R.id.iv_quantity_decrease);
        this.tvQuantityText = root.findViewById(R.id.tv_quantity_text);
        this.ivQuantityIncrease = root.findViewById(R.id.iv_quantity_increase);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The field is written outside the lock and only the flag inside it, so the views stay
     * unchanged until executeBindings runs. A null entry is accepted and empties the product name
     * on that rebind.
     */
    public void setEntry(@Nullable Entry entry) {
        this.mEntry = entry;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Entry getEntry() {
        return mEntry;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
            mDirtyFlags = 0;
        }
        tvProductName.setText(mEntry != null && mEntry.getProduct() != null ? mEntry.getProduct().getOnlineName() : null); RecyclerBindingsKt.loadImage(ivProductIcon, mEntry != null && mEntry.getProduct() != null ? mEntry.getProduct().getImageUrl() : null);
    }

    @NonNull
    public static LayoutItemBuyAgainRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemBuyAgainRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_item_buy_again_row, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutItemBuyAgainRowBinding bind(@NonNull View view) {
        return new LayoutItemBuyAgainRowBinding(null, view);
    }
}
