/*
 * Binds the progress layout by hand, without mapBindings: the root FrameLayout is exposed as
 * progressBar (and kept again as mboundView0), and the image is looked up by id as
 * progressOverlay. There is no dirty flag, so hasPendingBindings returns false and executeBindings
 * does nothing. The static inflate methods create the view and hand it to bind, which builds the
 * binding with a null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout_sns_progress: the loader over a subscribe & save screen (progressBar, the covering frame) with its animated image (progressOverlay).
 */
public class LayoutSnsProgressBinding extends ViewDataBinding {

    @NonNull
    public final ImageView progressOverlay;
    @NonNull
    public final FrameLayout progressBar;
    @NonNull
    private final FrameLayout mboundView0;


    public LayoutSnsProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        // findViewById searches the root itself and its descendants for this id.
        this.progressOverlay = root.findViewById(R.id.sns_progress_image);
        this.progressBar = (FrameLayout) root;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public static LayoutSnsProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSnsProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root only so the inflater can build layout parameters from it and never attaches
        // here; addView below attaches the view, and only when asked and root is not null.
        View view = inflater.inflate(R.layout.layout_sns_progress, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutSnsProgressBinding bind(@NonNull View view) {
        return new LayoutSnsProgressBinding(null, view);
    }
}
