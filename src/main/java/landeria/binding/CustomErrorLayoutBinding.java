/*
 * Binds the custom_error_layout view, which declares no variables, so its binding work comes down
 * to a dirty flag. The constructor takes the inflated root, finds the child views by id, tags the
 * root and invalidates itself to request a first rebind. executeBindings then only clears the
 * flag. The static inflate overloads and bind all end in that constructor.
 */
package landeria.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.landeria.R;

/**
 * Binds custom_error_layout: the error state of a screen with its image, two lines of text and a retry button. It has no variables.
 */
public class CustomErrorLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout errorLayoutRoot;
    @NonNull
    public final ImageView errorImage;
    @NonNull
    public final TextView errorMsgText;
    @NonNull
    public final TextView errorMsgTwoText;
    @NonNull
    public final Button errorButton;
    @NonNull
    private final LinearLayout mboundView0;


    /**
     * All bits set so the binding counts as pending until the constructor's invalidateAll sets it
     * to 1 and the first executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CustomErrorLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        // mboundView0 and errorLayoutRoot are both the root; the cast throws if the layout's root
        // is not a LinearLayout.
        this.errorLayoutRoot = (LinearLayout) root;
        this.errorImage = root.findViewById(R.id.error_image);
        this.errorMsgText = root.findViewById(R.id.error_msg_text);
        this.errorMsgTwoText = root.findViewById(R.id.error_msg_two_text);
        this.errorButton = root.findViewById(R.id.error_button);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Same lock as hasPendingBindings and executeBindings, so the flag is read and cleared
            // consistently.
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
        // Every variable id is rejected, as the layout declares none.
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
    public static CustomErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached, so root only supplies layout params; the view is added by hand when
        // attachToRoot and a parent are both given.
        View view = inflater.inflate(R.layout.custom_error_layout, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CustomErrorLayoutBinding bind(@NonNull View view) {
        return new CustomErrorLayoutBinding(null, view);
    }
}
