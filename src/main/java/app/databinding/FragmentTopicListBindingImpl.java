/*
 * Concrete binding that the fragment_topic_list views are mapped into: mapBindings fills a
 * three-slot array from the root, and the private constructor hands slots 1 and 2 to the parent's
 * fields. No variables or observables exist, so the dirty flag is the only state, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_topic_list (the implementation of FragmentTopicListBinding the mapper builds).
 */
@SuppressWarnings("unchecked")
public class FragmentTopicListBindingImpl extends FragmentTopicListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.topic_list_recycler_view, 1);
        // Slot numbers here must match the indexes cast in the private constructor: 1 to
        // RecyclerView, 2 to Button.
        VIEW_IDS.put(R.id.topic_list_confirm_button, 2);
    }

    public FragmentTopicListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private FragmentTopicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange never has work.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (Button) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks a full rebind, so hasPendingBindings returns true until the first executeBindings.
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id.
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
