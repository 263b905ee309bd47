/*
 * Holds the return-reasons bottom sheet's list and feeds it the reasons and a selection listener.
 * Each of the two setters stores its value, marks the one shared dirty bit and asks for a rebind.
 * The later pass clears the bit and passes both current values to a helper in RecyclerBindingsKt,
 * which fills the RecyclerView.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.returncreation.ReturnReason;
import java.util.List;
import postorder.ui.RecyclerBindingsKt;
import postorder.ui.ReturnReasonAdapter;

/**
 * Binds fragment_return_reasons_bottom_sheet: the reasons a product can be returned for.
 */
public class FragmentReturnReasonsBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvReasons;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected ReturnReasonAdapter.OnReasonSelectedListener mListener;
    @Nullable
    protected List<ReturnReason> mReasons;

    /**
     * Fully set at first; the constructor's invalidateAll narrows it to bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException.
     */
    public FragmentReturnReasonsBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.rvReasons = root.findViewById(R.id.rv_reasons);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * May be set before or after the reasons; both values are read together on the next pass.
     */
    public void setListener(@Nullable ReturnReasonAdapter.OnReasonSelectedListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public ReturnReasonAdapter.OnReasonSelectedListener getListener() {
        return mListener;
    }

    public void setReasons(@Nullable List<ReturnReason> reasons) {
        this.mReasons = reasons;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public List<ReturnReason> getReasons() {
        return mReasons;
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

    /**
     * Returns false for each id, so the reasons and listener must come through their setters.
     */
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
        // Cleared before the values are read, so a setter that runs during the pass queues another
        // one.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Both values go to the helper as they are, null included. Setting the reasons and then
        // the listener before the pass runs leads to a single call that gets both.
        RecyclerBindingsKt.setReturnReasons(rvReasons, mReasons, mListener);
    }

    @NonNull
    public static FragmentReturnReasonsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReturnReasonsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated against root for layout params, then attached by hand only when attachToRoot is
        // true and root is not null.
        View view = inflater.inflate(R.layout.fragment_return_reasons_bottom_sheet, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentReturnReasonsBottomSheetBinding bind(@NonNull View view) {
        return new FragmentReturnReasonsBottomSheetBinding(null, view);
    }
}
