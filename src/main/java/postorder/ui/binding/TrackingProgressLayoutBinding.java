/*
 * Wraps the tracking loader: a FrameLayout root holding a progress image that is looked up once
 * and exposed. Unlike the variable-free bindings around it, this one keeps a dirty flag:
 * invalidateAll sets it, hasPendingBindings reads it, executeBindings clears it. No values are
 * ever pushed into the views, so a bind changes nothing but the flag.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds tracking_progress_layout: the loader shown while the tracking page loads. It has no variables.
 */
public class TrackingProgressLayoutBinding extends ViewDataBinding {

    /**
     * Found by id at construction; null if the layout has no progress_image, even though it is
     * marked NonNull.
     */
    @NonNull
    public final ImageView progressImage;
    @NonNull
    private final FrameLayout mboundView0;


    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it at once to the
     * single bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TrackingProgressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.progressImage = root.findViewById(R.id.progress_image);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets, rather than ORs, the one flag bit; all reads and writes of the flag share this
            // object's lock, so a concurrent invalidateAll and bind see a consistent value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between an invalidateAll and the next executeBindings; right after construction
            // the flag is 1, so this answers true until the first bind.
            return mDirtyFlags != 0;
        }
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
            // Clearing the flag is the whole bind: the progress image is exposed but nothing is
            // set on it here.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TrackingProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackingProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params only; the explicit addView below decides attachment.
        View view = inflater.inflate(R.layout.tracking_progress_layout, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TrackingProgressLayoutBinding bind(@NonNull View view) {
        return new TrackingProgressLayoutBinding(null, view);
    }
}
