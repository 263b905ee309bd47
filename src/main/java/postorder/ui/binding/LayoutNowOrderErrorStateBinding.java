/*
 * Gives typed access to the picture, texts and retry button of an error state. Nothing is bound
 * from data, so callers fill the views and attach listeners through the public fields. The
 * dirty-flag bookkeeping still runs: the constructor's invalidateAll sets one bit and the first
 * executeBindings only clears it.
 */
package postorder.ui.binding;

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
import com.teldatec.features.postorder.R;

/**
 * Binds layout_now_order_error_state: an error state with its picture, title, description and retry button. It has no variables.
 */
public class LayoutNowOrderErrorStateBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivState;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final Button btnRetry;
    @NonNull
    private final LinearLayout mboundView0;


    /**
     * No variable owns a bit here, so the flags only record whether invalidateAll has been called
     * since the last executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutNowOrderErrorStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root is kept only in this private field and must be a LinearLayout, or the cast
        // throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.ivState = root.findViewById(R.id.iv_state);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvDescription = root.findViewById(R.id.tv_description);
        this.btnRetry = root.findViewById(R.id.btn_retry);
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
    public static LayoutNowOrderErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNowOrderErrorStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_now_order_error_state, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutNowOrderErrorStateBinding bind(@NonNull View view) {
        return new LayoutNowOrderErrorStateBinding(null, view);
    }
}
