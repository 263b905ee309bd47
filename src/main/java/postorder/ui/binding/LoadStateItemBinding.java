/*
 * Exposes the progress bar, error text and retry button of a paged-list footer so callers can
 * toggle and fill them; the binding writes nothing to them itself. It keeps a dirty flag without
 * any variable: the constructor's invalidateAll sets 0x1 and the first executeBindings clears it.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds load_state_item: the footer row of a paged list with its progress bar, error text and retry button. It has no variables.
 */
public class LoadStateItemBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvErrorMsg;
    @NonNull
    public final Button retryButton;
    @NonNull
    private final LinearLayout mboundView0;


    /**
     * Begins with every bit set. No variable uses a bit, so the value only tracks whether a pass
     * is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LoadStateItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // bind throws ClassCastException unless the root is a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.tvErrorMsg = root.findViewById(R.id.tv_error_msg);
        this.retryButton = root.findViewById(R.id.retry_button);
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
    public static LoadStateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadStateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.load_state_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LoadStateItemBinding bind(@NonNull View view) {
        return new LoadStateItemBinding(null, view);
    }
}
