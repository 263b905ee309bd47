/*
 * Abstract base for the phone verification binding: it holds the container view as a final field
 * and offers static factories that hand inflation and binding to the data binding runtime with its
 * default component. DialogFragmentPhoneVerificationBindingImpl passes the mapped container to the
 * protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.R;

/**
 * The binding of dialog_fragment_phone_verification (DialogFragmentPhoneVerificationBindingImpl binds
 * it): the phone verification sheet, whose container holds the OTP screen.
 */
public abstract class DialogFragmentPhoneVerificationBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout dialogFragmentContainer;

    protected DialogFragmentPhoneVerificationBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout dialogFragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.dialogFragmentContainer = dialogFragmentContainer;
    }

    @NonNull
    public static DialogFragmentPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding the runtime creates for it,
        // attaching only when attachToRoot is true.
        return ViewDataBinding.<DialogFragmentPhoneVerificationBinding>inflateInternal(inflater,
                R.layout.dialog_fragment_phone_verification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogFragmentPhoneVerificationBinding bind(@NonNull View view) {
        // The cast relies on the runtime creating, for this layout, a subclass of this type.
        return (DialogFragmentPhoneVerificationBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.dialog_fragment_phone_verification);
    }
}
