/*
 * Shows one return method from four nullable values, each set through its own setter. Every setter
 * stores its value, sets the same bit 0x1 and requests a rebind. Because the bit is shared,
 * changing any one value rewrites all four view properties on the next executeBindings. The title
 * and description go to their text views, singleItem hides the radio button, and checked drives
 * its checked state.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds layout_return_method_item: one return method with its title, description and selection.
 */
public class LayoutReturnMethodItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final RadioButton btnSelect;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mTitle;
    @Nullable
    protected String mDescription;
    /**
     * Null counts as false, so the radio button stays visible.
     */
    @Nullable
    protected Boolean mSingleItem;
    /**
     * Null counts as false, so the radio button is left unchecked.
     */
    @Nullable
    protected Boolean mChecked;

    /**
     * Only bit 0x1 is used, shared by all four variables. It starts with every bit set until the
     * constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutReturnMethodItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        // container and mboundView0 are both the root, so the root must be a LinearLayout or bind
        // throws ClassCastException.
        this.container = (LinearLayout) root;
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvDescription = root.findViewById(R.id.tv_description);
        this.btnSelect = root.findViewById(R.id.btn_select);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each setter only sets the shared flag, so values set one after another are applied together
     * by the next executeBindings rather than one at a time.
     */
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setDescription(@Nullable String description) {
        this.mDescription = description;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    public void setSingleItem(@Nullable Boolean singleItem) {
        this.mSingleItem = singleItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getSingleItem() {
        return mSingleItem;
    }

    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getChecked() {
        return mChecked;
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
        tvTitle.setText(mTitle);
        tvDescription.setText(mDescription);
        // For example, singleItem true gives GONE, so a lone method shows no radio button, while
        // false or null gives VISIBLE.
        btnSelect.setVisibility(mSingleItem != null && mSingleItem ? View.GONE : View.VISIBLE);
        // setChecked runs even when the button is hidden, so the checked state stays in step for
        // when the button shows again.
        btnSelect.setChecked(mChecked != null && mChecked);
    }

    @NonNull
    public static LayoutReturnMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReturnMethodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_return_method_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutReturnMethodItemBinding bind(@NonNull View view) {
        return new LayoutReturnMethodItemBinding(null, view);
    }
}
