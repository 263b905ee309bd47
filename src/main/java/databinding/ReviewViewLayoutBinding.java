/*
 * Wraps a view tree inflated from review_view_layout so callers reach the list and the show-more
 * view as fields. Both inflate and bind end in the private constructor, which takes the views from
 * the array mapBindings fills, stores this binding on the root and schedules a first rebind. No
 * variables exist, so a rebind changes no view and only clears dirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.ShowMoreView;

/**
 * Binds layout review_view_layout: the list of reviews on the product page (PdpReviewView) with the show-all link
 */
@SuppressWarnings("unchecked")
public class ReviewViewLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which
        // mapBindings finds by its layout tag.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.recycler_view, 1);
        VIEW_IDS.put(R.id.show_more_view, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShowMoreView showMoreView;

    public ReviewViewLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 covers the root plus the two ids in VIEW_IDS; a view not found in the tree
        // leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private ReviewViewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag used to find the root, freeing it; setRootTag then stores this
        // binding so DataBindingUtil.getBinding can return it.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.showMoreView = (ShowMoreView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ReviewViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil picks this class from the layout id and returns the binding of the
        // inflated root.
        return DataBindingUtil.<ReviewViewLayoutBinding>inflate(inflater, R.layout.review_view_layout, parent, attachToParent);
    }

    @NonNull
    public static ReviewViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewViewLayoutBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view, or makes one from the view's layout tag;
        // the cast fails if the view came from another layout.
        return (ReviewViewLayoutBinding) DataBindingUtil.bind(view);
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
            // Nothing is bound, so the only work is marking the binding clean.
            this.dirtyFlags = 0;
        }
    }
}
