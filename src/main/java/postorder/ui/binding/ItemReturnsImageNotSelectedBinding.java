/*
 * Exposes the four views of a photo slot, the container, the photo image, the selector image and
 * the remove text, for code that switches them itself. The binding keeps a dirty flag like
 * bindings with variables, but no setter sets it. Only invalidateAll, called by the constructor,
 * sets 0x1, and executeBindings only clears it without touching any view. Both inflate methods
 * inflate item_returns_image_not_selected and pass the view to bind, which constructs the binding.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds item_returns_image_not_selected: one photo slot of a return, empty (with the add icon) or showing the photo with a remove link.
 */
public class ItemReturnsImageNotSelectedBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView ivBitmap;
    @NonNull
    public final ImageView imgSelector;
    @NonNull
    public final TextView tvRemove;
    @NonNull
    private final FrameLayout mboundView0;


    /**
     * All ones at construction, then 0x1 after the constructor's invalidateAll. hasPendingBindings
     * stays true until the scheduled rebind clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemReturnsImageNotSelectedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // container and the private root field are both the root view cast to FrameLayout, so the
        // layout's root must be a FrameLayout or this cast throws.
        this.mboundView0 = (FrameLayout) root;
        this.container = (FrameLayout) root;
        this.ivBitmap = root.findViewById(R.id.iv_bitmap);
        this.imgSelector = root.findViewById(R.id.img_selector);
        this.tvRemove = root.findViewById(R.id.tv_remove);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemReturnsImageNotSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReturnsImageNotSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.item_returns_image_not_selected, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemReturnsImageNotSelectedBinding bind(@NonNull View view) {
        return new ItemReturnsImageNotSelectedBinding(null, view);
    }
}
