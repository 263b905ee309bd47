/*
 * Binds a refund mode row from five nullable values set through typed setters: two strings shown
 * as text and three Booleans that control the card info line and the radio button. Each setter
 * stores its value, marks the binding dirty under the object lock and schedules a rebind.
 * executeBindings later clears the flag and writes all five values to the views in one pass, so
 * several setters called in a row lead to one pass that uses their latest values. The container
 * field and the private root field refer to the same LinearLayout.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds item_payment_refund_mode: one refund mode with its name, description, the card it pays back to, and its selection.
 */
public class ItemPaymentRefundModeBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RadioButton rbSelected;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView cardInfoText;
    @NonNull
    public final View divider;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mName;
    @Nullable
    protected String mDescription;
    @Nullable
    protected Boolean mWallet;
    @Nullable
    protected Boolean mSingleItem;
    @Nullable
    protected Boolean mSelected;

    /**
     * One bit, 0x1, stands for every variable, so any change rebinds all views. The all-ones start
     * value is replaced by 0x1 when the constructor calls invalidateAll, and either way
     * hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPaymentRefundModeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.container = (LinearLayout) root;
        this.rbSelected = root.findViewById(R.id.rb_selected);
        this.tvName = root.findViewById(R.id.tv_name);
        this.tvDescription = root.findViewById(R.id.tv_description);
        this.cardInfoText = root.findViewById(R.id.card_info_text);
        this.divider = root.findViewById(R.id.divider);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only marks the binding dirty. The text view changes when the scheduled rebind runs, not
     * during this call.
     */
    public void setName(@Nullable String name) {
        this.mName = name;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public void setDescription(@Nullable String description) {
        this.mDescription = description;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    /**
     * A null or false wallet value leaves the card info text visible; only true hides it.
     */
    public void setWallet(@Nullable Boolean wallet) {
        this.mWallet = wallet;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getWallet() {
        return mWallet;
    }

    public void setSingleItem(@Nullable Boolean singleItem) {
        this.mSingleItem = singleItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getSingleItem() {
        return mSingleItem;
    }

    public void setSelected(@Nullable Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getSelected() {
        return mSelected;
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

    /**
     * Returns false for every id, so these values can be set only through the typed setters above,
     * not by generic code that passes a variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flag is cleared before the fields are read. A setter running during this pass therefore
     * sets it again and requests another rebind instead of its value being lost.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        tvName.setText(mName);
        tvDescription.setText(mDescription);
        // Each Boolean is read as false when null: with wallet true the card line is GONE, with
        // singleItem true the radio button is GONE, and with selected null the button is
        // unchecked. Example: wallet null, singleItem false and selected true show the card line
        // and a visible, checked button.
        cardInfoText.setVisibility(mWallet != null && mWallet ? View.GONE : View.VISIBLE);
        rbSelected.setVisibility(mSingleItem != null && mSingleItem ? View.GONE : View.VISIBLE);
        rbSelected.setChecked(mSelected != null && mSelected);
    }

    @NonNull
    public static ItemPaymentRefundModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentRefundModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.item_payment_refund_mode, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPaymentRefundModeBinding bind(@NonNull View view) {
        return new ItemPaymentRefundModeBinding(null, view);
    }
}
