/*
 * Builds the service detail binding on top of a base class that receives the image view and three
 * text views. The public constructor maps the root into five slots by id, and the private one
 * casts the slots and hands them to the base. It then tags the root and schedules a first pass.
 * With no variables, a pass only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds fragment_service_detail (the base FragmentServiceDetailBinding): a service's details: its image, title, subtitle and paragraph.
 */
@SuppressWarnings("unchecked")
public class FragmentServiceDetailBinding extends databinding.FragmentServiceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot numbers must match the indices cast in the private constructor: image 1, paragraph
        // 2, subtitle 3, title 4.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.image_view, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.paragraph_view, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.subtitle_view, 3);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.title_view, 4);
    }

    public FragmentServiceDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private FragmentServiceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root so it can be looked up from that view.
        setRootTag(root);
        // Narrows the all-ones starting flags to bit 1 and schedules the first pass.
        invalidateAll();
    }

    /** No variables: bit 1 is a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because bit 1 already stands for a full rebind.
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
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags ends the pass; no view is written to.
            this.dirtyFlags = 0;
        }
    }
}
