/*
 * Binds one dietary entry's icon and text under a LinearLayout root. Apart from the root, these
 * are its only views. No variables exist, so after construction the binding holds only fixed view
 * references and a dirty flag that the first pass clears. Construction maps the views, tags the
 * root and schedules that pass. Instances come from inflate or from bind on an already inflated
 * view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout dietry_item: one dietary-preference or lifestyle entry: its icon and label
 */
@SuppressWarnings("unchecked")
public class DietryItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 and 2 are the child views; slot 0, the root, is not listed because the mapper
        // finds it by its tag.
        VIEW_IDS.put(R.id.iv_icon, 1);
        VIEW_IDS.put(R.id.tv_description, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvDescription;

    public DietryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 is the root plus the two child slots from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private DietryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared once the root has been read from slot 0.
        this.mboundView0.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.tvDescription = (TextView) bindings[2];
        // This stores the binding on the root, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DietryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // An attach with a non-null parent adds the new root to that parent; DataBindingUtil
        // selects this class from the layout id.
        return DataBindingUtil.<DietryItemBinding>inflate(inflater, R.layout.dietry_item, parent, attachToParent);
    }

    @NonNull
    public static DietryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DietryItemBinding bind(@NonNull View view) {
        // The cast holds only when the view's root was inflated from dietry_item, because the
        // mapper returns the binding class for the view's own layout.
        return (DietryItemBinding) DataBindingUtil.bind(view);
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
        // No variable ids are handled, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no rebind is ever requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass has no view updates; it only clears the pending state.
            this.dirtyFlags = 0;
        }
    }
}
