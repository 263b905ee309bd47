/*
 * Gives typed access to the four text views of the out-of-stock refund layout, found by id under
 * the root; callers fill them directly. No dirty state is kept: invalidateAll only requests a
 * rebind, executeBindings does nothing, and hasPendingBindings always reports false. inflate adds
 * the view to the parent when asked and then wraps it through bind with a null component.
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
 * Binds item_ooo_amount_refunded: the refund for out-of-stock items: its title, description, amount and the refund note. It has no variables.
 */
public class ItemOOOAmountRefundedBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView refundAmount;
    @NonNull
    public final TextView refundNote;
    @NonNull
    private final LinearLayout mboundView0;

    public ItemOOOAmountRefundedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root view itself must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.title = root.findViewById(R.id.title);
        this.description = root.findViewById(R.id.description);
        this.refundAmount = root.findViewById(R.id.refund_amount);
        this.refundNote = root.findViewById(R.id.refund_note);
        // Storing the binding on the root lets data binding lookups on this view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No values are tracked, so there is never anything to flush.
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
    public static ItemOOOAmountRefundedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOOOAmountRefundedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with attach false lets the parent supply layout params; the view is
        // attached below only when asked and root is non-null.
        View view = inflater.inflate(R.layout.item_ooo_amount_refunded, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemOOOAmountRefundedBinding bind(@NonNull View view) {
        return new ItemOOOAmountRefundedBinding(null, view);
    }
}
