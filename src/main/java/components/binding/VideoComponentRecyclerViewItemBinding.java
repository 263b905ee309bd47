/*
 * Turns an inflated video item into a binding. mapBindings fills nine slots, with the root at 0
 * and eight views found by id at 1 to 8. The private constructor casts slots 1 to 8 into the base
 * class's fields in its parameter order. The root is not kept in a field; it is only untagged and
 * then tagged with this binding. dirtyFlags, guarded by the object's lock, is the only state:
 * invalidateAll sets it and executeBindings clears it, with nothing to write because no variables
 * are bound.
 */
package components.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * Binds video_component_recycler_view_item. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class VideoComponentRecyclerViewItemBinding extends VideoComponentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot 0, the root, is found by its tag; the other slots by their ids.
        VIEW_IDS = new SparseIntArray();
        // Slots follow the base constructor's parameter order, from cl_video_container at 1 to
        // video_view at 8; for example progress_bar in slot 5 becomes the fifth view argument,
        // cast to ProgressBar.
        VIEW_IDS.put(R.id.cl_video_container, 1);
        VIEW_IDS.put(R.id.iv_icon, 2);
        VIEW_IDS.put(R.id.iv_play, 3);
        VIEW_IDS.put(R.id.iv_thumbnail, 4);
        VIEW_IDS.put(R.id.progress_bar, 5);
        VIEW_IDS.put(R.id.tv_title, 6);
        VIEW_IDS.put(R.id.tv_view_all, 7);
        VIEW_IDS.put(R.id.video_view, 8);
    }

    /**
     * Nine slots cover indices 0 to 8; a new id in VIEW_IDS needs a larger count.
     */
    public VideoComponentRecyclerViewItemBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        9,
                        INCLUDES,
                        VIEW_IDS));
    }

    private VideoComponentRecyclerViewItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // A view whose class differs from its cast, such as a TextView at iv_play, throws
        // ClassCastException here.
        super(
                bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (ProgressBar) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (VideoView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks a full rebind and schedules it, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
     */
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
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
