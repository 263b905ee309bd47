/*
 * Gives a price-summary row's label and value TextViews as fields for the caller to fill; the
 * binding itself writes nothing to them. Both inflate overloads inflate row_deduction_item
 * detached, add it to the parent only when attachToRoot is true and the parent is non-null, then
 * call bind, which builds a new binding with no DataBindingComponent each time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds row_deduction_item: a label and its amount, one row of an order's price summary (deductions, subtotal).
 */
public class ItemDeductionBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    private final LinearLayout mboundView0;

    public ItemDeductionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.labelText = root.findViewById(R.id.label_text);
        this.valueText = root.findViewById(R.id.value_text);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    }

    @NonNull
    public static ItemDeductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.row_deduction_item, root, false);
        // Because root is checked as well, a call with attachToRoot true and a null parent returns
        // a detached row instead of failing.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemDeductionBinding bind(@NonNull View view) {
        // A new binding is made on every call, even for a view that was bound before.
        return new ItemDeductionBinding(null, view);
    }
}
