/*
 * Binds the help center callback request form. Six views found by id become public fields, and a
 * HelpCenterViewModel can be stored through setViewModel. Setting the model marks a dirty bit,
 * notifies listeners and schedules a rebind, but executeBindings only clears the flags, so this
 * binding writes nothing from the model into the layout. Static inflate and bind helpers always
 * use the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.helpcenter3.HelpCenterViewModel;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_customer_care_request_callback: the help center callback request form: the phone field with its underline and message, the topic field with its message and the submit button.
 */
@SuppressWarnings("unchecked")
public class FragmentCustomerCareRequestCallbackBinding extends ViewDataBinding {

    @NonNull
    public final EdittextValidation phoneInput;
    @NonNull
    public final View phoneUnderline;
    @NonNull
    public final TextView labelMobileValidation;
    @NonNull
    public final EdittextValidation topicInput;
    @NonNull
    public final TextView labelTopicValidation;
    @NonNull
    public final Button btnSubmit;

    /**
     * Read back by getViewModel; it stays null until setViewModel is called.
     */
    @Nullable
    protected HelpCenterViewModel mViewModel;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // These values fix the array indexes the constructor casts, 1 through 6; with the root in
        // slot 0, that gives the 7 passed to mapBindings.
        VIEW_IDS.put(R.id.cc_callback_phone_input, 1);
        VIEW_IDS.put(R.id.cc_callback_phone_underline, 2);
        VIEW_IDS.put(R.id.cc_callback_label_mobile_validation, 3);
        VIEW_IDS.put(R.id.cc_callback_topic_input, 4);
        VIEW_IDS.put(R.id.cc_callback_label_topic_validation, 5);
        VIEW_IDS.put(R.id.cc_callback_btn_submit, 6);
    }

    public FragmentCustomerCareRequestCallbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private FragmentCustomerCareRequestCallbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // Each cast must match the view type at that id in the layout, or construction throws a
        // ClassCastException.
        this.phoneInput = (EdittextValidation) bindings[1];
        this.phoneUnderline = (View) bindings[2];
        this.labelMobileValidation = (TextView) bindings[3];
        this.topicInput = (EdittextValidation) bindings[4];
        this.labelTopicValidation = (TextView) bindings[5];
        this.btnSubmit = (Button) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the flags at 1, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id, so the view model can only be set through setViewModel and not through
        // the generic setter.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every bit, including the 0x2 that setViewModel sets.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Stores the model, then ORs bit 0x2 in next to the full-rebind bit. After construction the
     * flags are 1, so a call makes them 3 until executeBindings resets them to 0. A null model is
     * stored like any other value.
     */
    public void setViewModel(@Nullable HelpCenterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies listeners with property id 0 before the rebind is scheduled.
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    @Nullable
    public HelpCenterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCustomerCareRequestCallbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // No overload here accepts a component, so the default one from DataBindingUtil is always
        // used.
        return ViewDataBinding.<FragmentCustomerCareRequestCallbackBinding>inflateInternal(inflater, R.layout.fragment_customer_care_request_callback, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerCareRequestCallbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static FragmentCustomerCareRequestCallbackBinding bind(@NonNull View view) {
        // The cast assumes the view came from fragment_customer_care_request_callback.
        return (FragmentCustomerCareRequestCallbackBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_customer_care_request_callback);
    }
}
