/*
 * Binds an inflated item_image_gallery view: mapBindings fills a 2-slot array with the FrameLayout
 * root and the image_view child, and the constructor casts both into fields. With no variables the
 * binding's only state is its dirty flag, which invalidateAll sets to the full-rebind bit and
 * executeBindings clears without writing to any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout item_image_gallery: one product image of a gallery list
 */
@SuppressWarnings("unchecked")
public class ItemImageGalleryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot 1 of the bindings array; slot 0 is the root.
        VIEW_IDS.put(R.id.image_view, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ImageView imageView;

    public ItemImageGalleryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array size: the root plus the single mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private ItemImageGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.imageView = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemImageGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<ItemImageGalleryBinding>inflate(inflater, R.layout.item_image_gallery, parent, attachToParent);
    }

    @NonNull
    public static ItemImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageGalleryBinding bind(@NonNull View view) {
        // The cast fails with ClassCastException if the view's layout maps to another binding
        // class.
        return (ItemImageGalleryBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier value with the full-rebind bit, so hasPendingBindings reports
            // true until the next pass.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; there is nothing to write to the views.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
