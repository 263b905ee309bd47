/*
 * Exposes a toggle's inner container, label and arrow icon as typed fields, and binds no data.
 * mapBindings fills a four-slot array. The constructor casts slot 0 to the root LinearLayout and
 * slots 1 to 3 to the child views, then attaches the binding to the root and marks it dirty.
 * executeBindings only clears that mark, so the text and icon are set by callers.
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
 * Binds layout show_more_layout: the show-more / show-less toggle (ShowMoreView): its label and arrow
 */
@SuppressWarnings("unchecked")
public class ShowMoreBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot numbers 1 to 3 match the casts in the private constructor; with slot 0 for the
        // root, they give the array size 4.
        VIEW_IDS.put(R.id.show_less_more_view, 1);
        VIEW_IDS.put(R.id.show_less_more_txt, 2);
        VIEW_IDS.put(R.id.show_less_more_icon, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout showLessMoreView;
    @NonNull
    public final TextView showLessMoreTxt;
    @NonNull
    public final ImageView showLessMoreIcon;

    public ShowMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ShowMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag after the mapper has read it.
        this.mboundView0.setTag(null);
        this.showLessMoreView = (LinearLayout) bindings[1];
        this.showLessMoreTxt = (TextView) bindings[2];
        this.showLessMoreIcon = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ShowMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout params.
        return DataBindingUtil.<ShowMoreBinding>inflate(inflater, R.layout.show_more_layout, parent, attachToParent);
    }

    @NonNull
    public static ShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowMoreBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view when there is one; otherwise the library
        // maps the view by its layout tag. The cast assumes that tag belongs to show_more_layout.
        return (ShowMoreBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No variables exist, so 1 is the only value invalidateAll sets.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between construction or invalidateAll and the next pass.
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
            // Resetting the flag is the whole pass; no view is written.
            this.dirtyFlags = 0;
        }
    }
}
