/*
 * Binds a layout holding a close image, an email input, an error text and a notify button,
 * resolved once into public fields. Two settable values, an email and a product, are tracked with
 * dirty bits. A setter stores its value, raises its bit under the object lock and asks for a
 * rebind. executeBindings then takes and clears the bits and copies the email into the input when
 * needed, while the product is kept for getProduct and drives no view.
 */
package app.databinding;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation;
import com.jalladex.persistence.data.product.contract.SingleSourceContract;

/**
 * Binds layout layout_notify_me_buyagain: the back-in-stock sheet of a product list (PostPlpNotifyDialogFragment): the email, its error, the notify and close buttons
 */
@SuppressWarnings("unchecked")
public class LayoutNotifyMeBuyagainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.btn_close, 1);
        VIEW_IDS.put(R.id.et_email, 2);
        VIEW_IDS.put(R.id.tv_notify_me_error, 3);
        VIEW_IDS.put(R.id.btn_notify, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final EdittextValidation etEmail;
    @NonNull
    public final TextView tvNotifyMeError;
    @NonNull
    public final Button btnNotify;
    @Nullable
    protected String mEmail;
    @Nullable
    protected SingleSourceContract mProduct;

    public LayoutNotifyMeBuyagainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root in slot 0 and the four ids of VIEW_IDS in slots 1 to 4, matching the
        // casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private LayoutNotifyMeBuyagainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnClose = (ImageView) bindings[1];
        this.etEmail = (EdittextValidation) bindings[2];
        this.tvNotifyMeError = (TextView) bindings[3];
        this.btnNotify = (Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutNotifyMeBuyagainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<LayoutNotifyMeBuyagainBinding>inflate(inflater, R.layout.layout_notify_me_buyagain, parent, attachToParent);
    }

    @NonNull
    public static LayoutNotifyMeBuyagainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the tree comes back detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNotifyMeBuyagainBinding bind(@NonNull View view) {
        // Returns the binding already stored on view by setRootTag, or builds one; the cast fails
        // if view's layout has a different binding class.
        return (LayoutNotifyMeBuyagainBinding) DataBindingUtil.bind(view);
    }

    public void setEmail(@Nullable String email) {
        this.mEmail = email;
        synchronized (this) {
            // Email owns bit 0x2, and it is ORed in so that a pending full rebind or product
            // change is not lost.
            this.dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }

    public void setProduct(@Nullable SingleSourceContract product) {
        this.mProduct = product;
        synchronized (this) {
            // Product owns bit 0x4, which executeBindings does not test, so this only triggers a
            // pass that leaves the views as they are.
            this.dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Nullable
    public SingleSourceContract getProduct() {
        return mProduct;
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
        // Answers false for every id, so values reach this binding only through setEmail and
        // setProduct.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen together under the lock, so a setter running during the pass
        // raises its bit again for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The email field starts with the shopper's email.
        if ((dirtyFlags & 0x3L) != 0 && this.mEmail != null) {
            com.jalladex.carrefouruae.landeria.edittext.EdittextValidation.Companion.setText(this.etEmail, this.mEmail);
        }
    }
}
