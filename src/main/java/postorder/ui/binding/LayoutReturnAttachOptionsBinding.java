/*
 * Exposes the camera and gallery buttons as public fields so callers can attach their own
 * listeners; the binding itself sets nothing on them. It has no variables and no dirty flags, so
 * the rebind hooks do no work and hasPendingBindings answers false. Only the three-argument
 * inflate exists, so callers must state a parent and whether to attach.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds layout_return_attach_options: the camera and gallery buttons of the return photo sheet.
 */
public class LayoutReturnAttachOptionsBinding extends ViewDataBinding {

    @NonNull
    public final Button cameraButton;
    @NonNull
    public final Button galleryButton;
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutReturnAttachOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // bind throws ClassCastException unless the inflated root is a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.cameraButton = root.findViewById(R.id.camera_button);
        this.galleryButton = root.findViewById(R.id.gallery_button);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Requests a rebind, but executeBindings has nothing to write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    }

    @NonNull
    public static LayoutReturnAttachOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_return_attach_options, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutReturnAttachOptionsBinding bind(@NonNull View view) {
        return new LayoutReturnAttachOptionsBinding(null, view);
    }
}
