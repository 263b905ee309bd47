/*
 * Holds the three views of a receipt discount row, with no variables bound to them: a root linear
 * layout, a relative layout and a text view. Construction maps the two id-tagged views to slots 1
 * and 2 and passes them with the root to the base class. It then clears the root's tag and asks
 * for one initial pass, which only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

@SuppressWarnings("unchecked")
public class ReceiptDiscountBinding extends BaseReceiptDiscountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // The root takes slot 0 through its tag, and these two ids fill slots 1 and 2 of the
        // three-slot array.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.layout_ereipts_discount, 1);
        VIEW_IDS.put(R.id.textview_discount, 2);
    }

    public ReceiptDiscountBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        3,
                        INCLUDES,
                        VIEW_IDS));
    }

    private ReceiptDiscountBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (RelativeLayout) bindings[1],
                (LinearLayout) bindings[0],
                (MafTextView) bindings[2]);
        // rootLayout is the base-class field for the root; clearing its tag removes the marker
        // mapBindings used to find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit that means a pass is due; executeBindings does nothing with it but
            // clear it.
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
        switch (variableId) {
            default:
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only takes and resets the flags, so the views keep whatever the layout or
        // callers set on them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
