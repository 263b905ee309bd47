/*
 * Holds the views of a strip banner layout without binding any data: three image views, title and
 * subtitle text, a guideline and a timer container. The constructor maps eight slots, passes them
 * all to the base class in its parameter order, clears the root's tag and requests one pass. That
 * pass only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView;

@SuppressWarnings("unchecked")
public class StripBannerBinding extends BaseStripBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // These ids fill slots 1 to 7; slot 0 is the root ConstraintLayout, found by its tag.
        VIEW_IDS.put(R.id.stripBackground, 1);
        VIEW_IDS.put(R.id.iv_icon, 2);
        VIEW_IDS.put(R.id.tv_title, 3);
        VIEW_IDS.put(R.id.iv_close, 4);
        VIEW_IDS.put(R.id.tv_sub_title, 5);
        VIEW_IDS.put(R.id.divider, 6);
        VIEW_IDS.put(R.id.timer_container, 7);
    }

    public StripBannerBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        8,
                        INCLUDES,
                        VIEW_IDS));
    }

    private StripBannerBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Argument order follows the base constructor, not the slot order: slot 6 goes first and
        // slot 3 last. Reordering the casts would hand views to the wrong base fields, or fail
        // with ClassCastException where the types differ.
        super(
                bindingComponent,
                root,
                0,
                (Guideline) bindings[6],
                (ImageView) bindings[4],
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (RelativeLayout) bindings[7],
                (MafTextView) bindings[5],
                (MafTextView) bindings[3]);
        // Clears the tag of the root, which the base class holds as rootLayout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only signals that a pass is due.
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
        // Resets the flags without updating any view.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
