/*
 * Data-binding class for a layout with a logo and two text lines and no variables. Three ids map
 * to fixed slots of the array that mapBindings builds, and the constructor reads the views from
 * those slots. The rebind cycle only sets and clears a dirty mask.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout now_message_section: the express ("now") delivery message of the cart: its logo and two lines
 */
@SuppressWarnings("unchecked")
public class NowMessageSectionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Values are slot indexes in the mapBindings array: the root is slot 0, so the logo is 1
        // and the two lines are 2 and 3.
        VIEW_IDS.put(R.id.iv_now_logo, 1);
        VIEW_IDS.put(R.id.tv_line1, 2);
        VIEW_IDS.put(R.id.tv_line2, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView ivNowLogo;
    @NonNull
    public final TextView tvLine1;
    @NonNull
    public final TextView tvLine2;

    public NowMessageSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 counts the slots: the root and the three ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private NowMessageSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to recognize the root; setRootTag then records this
        // binding on it for DataBindingUtil lookups.
        this.mboundView0.setTag(null);
        this.ivNowLogo = (ImageView) bindings[1];
        this.tvLine1 = (TextView) bindings[2];
        this.tvLine2 = (TextView) bindings[3];
        setRootTag(root);
        // The mask starts at -1 from its initializer and is set to the full-rebind bit 1 here, so
        // hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static NowMessageSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Goes through DataBindingUtil with the layout id; with attachToParent false, the parent
        // only supplies layout params.
        return DataBindingUtil.<NowMessageSectionBinding>inflate(inflater, R.layout.now_message_section, parent, attachToParent);
    }

    @NonNull
    public static NowMessageSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NowMessageSectionBinding bind(@NonNull View view) {
        return (NowMessageSectionBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A rebind has nothing to write to the views; it only clears the mask.
            this.dirtyFlags = 0;
        }
    }
}
