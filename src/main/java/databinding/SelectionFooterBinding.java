/*
 * Exposes a footer layout's root and its count text view, and binds no data. mapBindings fills a
 * two-slot array from VIEW_IDS, and the constructor casts the slots into fields and attaches the
 * binding to the root. The dirty-flag methods only track whether a pass is pending.
 * executeBindings clears the flag and writes nothing, so callers set the count on tvCount
 * themselves.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.cart.R;

/**
 * Binds layout selection_footer: the cart's selection footer (SelectionFooterView): the count of the entries picked
 */
@SuppressWarnings("unchecked")
public class SelectionFooterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The value 1 is tv_count's slot. Slot 0 is the tagged root, hence the array size 2 passed
        // to mapBindings.
        VIEW_IDS.put(R.id.tv_count, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCount;

    public SelectionFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private SelectionFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared once mapping has used it; setRootTag below then stores
        // the binding on the root.
        this.mboundView0.setTag(null);
        this.tvCount = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SelectionFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<SelectionFooterBinding>inflate(inflater, R.layout.selection_footer, parent, attachToParent);
    }

    @NonNull
    public static SelectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectionFooterBinding bind(@NonNull View view) {
        // DataBindingUtil.bind returns the binding already on the view or builds one from the
        // layout tag. The cast assumes the view came from selection_footer.
        return (SelectionFooterBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, 1 is the only bit ever set.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction until the first executeBindings clears the flag.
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
            // The pass only resets the flag; nothing is written to the views.
            this.dirtyFlags = 0;
        }
    }
}
