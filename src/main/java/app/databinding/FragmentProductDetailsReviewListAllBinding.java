/*
 * Wraps the inflated review list layout: a linear root holding a title text and a recycler view,
 * found once and kept as fields. The public constructor has mapBindings walk the view tree into a
 * three-slot array, and the private one casts each slot into its field and then marks the binding
 * dirty. With no variables, executeBindings only clears the flag, and nothing here writes to the
 * title or the list.
 */
package app.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout fragment_product_details_review_list_all: all the reviews of a product (ReviewListFragment): the title over the list
 */
@SuppressWarnings("unchecked")
public class FragmentProductDetailsReviewListAllBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root and is not
        // listed.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.review_list_title, 1);
        VIEW_IDS.put(R.id.review_list_recycler_view, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView reviewListTitle;
    @NonNull
    public final RecyclerView reviewListRecyclerView;

    public FragmentProductDetailsReviewListAllBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is one slot for the root plus the two ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private FragmentProductDetailsReviewListAllBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        this.reviewListTitle = (TextView) bindings[1];
        this.reviewListRecyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        // Leaves the first pass pending, so the flag reads 1 until executeBindings runs.
        invalidateAll();
    }

    @NonNull
    public static FragmentProductDetailsReviewListAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<FragmentProductDetailsReviewListAllBinding>inflate(inflater, R.layout.fragment_product_details_review_list_all, parent, attachToParent);
    }

    @NonNull
    public static FragmentProductDetailsReviewListAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProductDetailsReviewListAllBinding bind(@NonNull View view) {
        return (FragmentProductDetailsReviewListAllBinding) DataBindingUtil.bind(view);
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
            // True after construction or any invalidateAll, until executeBindings resets the flags
            // to zero.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id: the layout declares no variables, so none is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to push, a rebind only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }
}
