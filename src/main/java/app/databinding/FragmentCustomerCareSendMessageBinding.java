/*
 * Binds the help center contact form and wires it to a HelpCenterViewModel by hand. setViewModel
 * stores the model and, when it is not null, calls bindForm. bindForm adds text watchers that copy
 * the e-mail, phone and message fields into the model, and a property callback that copies the
 * model's topic title into the topic field. The callback is tied to the root's window attachment:
 * it is removed on detach and added back on attach. executeBindings itself writes nothing; the
 * name field, checkbox and send button are only exposed as fields.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import app.helpcenter3.HelpCenterViewModel;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import java.util.function.Consumer;

/**
 * Binds fragment_customer_care_send_message: the help center contact form: name, phone, email, topic and message fields, the callback checkbox and the send button.
 */
@SuppressWarnings("unchecked")
public class FragmentCustomerCareSendMessageBinding extends ViewDataBinding {

    @NonNull
    public final EdittextValidation nameInput;
    @NonNull
    public final EdittextValidation phoneInput;
    @NonNull
    public final View blueLine;
    @NonNull
    public final TextView labelMobileValidation;
    @NonNull
    public final EdittextValidation emailInput;
    @NonNull
    public final EdittextValidation topicInput;
    @NonNull
    public final TextView labelTopicValidation;
    @NonNull
    public final EdittextValidation messageInput;
    @NonNull
    public final CheckBox callbackCheckBox;
    @NonNull
    public final Button sendButton;

    @Nullable
    protected HelpCenterViewModel mViewModel;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Ten ids fill slots 1 to 10; with the root in slot 0, mapBindings is asked for 11.
        VIEW_IDS.put(R.id.cc_name_input, 1);
        VIEW_IDS.put(R.id.cc_phone_input, 2);
        VIEW_IDS.put(R.id.cc_phone_line, 3);
        VIEW_IDS.put(R.id.cc_label_mobile_validation, 4);
        VIEW_IDS.put(R.id.cc_email_input, 5);
        VIEW_IDS.put(R.id.cc_topic_input, 6);
        VIEW_IDS.put(R.id.cc_label_topic_validation, 7);
        VIEW_IDS.put(R.id.cc_message_input, 8);
        VIEW_IDS.put(R.id.cc_callback_check_box, 9);
        VIEW_IDS.put(R.id.cc_send_button, 10);
    }

    public FragmentCustomerCareSendMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private FragmentCustomerCareSendMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // Each cast must match the view type at that id, or construction fails with a
        // ClassCastException.
        this.nameInput = (EdittextValidation) bindings[1];
        this.phoneInput = (EdittextValidation) bindings[2];
        this.blueLine = (View) bindings[3];
        this.labelMobileValidation = (TextView) bindings[4];
        this.emailInput = (EdittextValidation) bindings[5];
        this.topicInput = (EdittextValidation) bindings[6];
        this.labelTopicValidation = (TextView) bindings[7];
        this.messageInput = (EdittextValidation) bindings[8];
        this.callbackCheckBox = (CheckBox) bindings[9];
        this.sendButton = (Button) bindings[10];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Each non-null call runs bindForm again and adds another set of watchers and callbacks. Those
     * added for an earlier model stay registered, so typing then feeds every non-null model set so
     * far. A null model is stored but adds nothing.
     */
    public void setViewModel(@Nullable HelpCenterViewModel viewModel) {
        this.mViewModel = viewModel;
        if (viewModel != null) bindForm(viewModel);
        synchronized (this) {
            // Same bit scheme as the callback form: the flags go from 1 after construction to 3
            // here, and back to 0 after executeBindings.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    /**
     * The form's two-way bindings: the typed e-mail, phone number and message go to the view model,
     * and the title of the topic it holds into the topic field.
     */
    private void bindForm(HelpCenterViewModel viewModel) {
        // Data flows from field to model only; the model's e-mail is never written back into the
        // field here.
        emailInput.addTextWatcher(onText(viewModel::setEmail));
        phoneInput.addTextWatcher(onText(viewModel::setPhoneNumber));
        messageInput.addTextWatcher(onText(viewModel::setMessage));
        // Data flows from model to field. The current title is not copied when the callback is
        // created, so the field shows a title only after the title next changes.
        Observable.OnPropertyChangedCallback topicCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the title fresh on each change and replaces whatever the user has typed in
                // the topic field.
                topicInput.getEditText().setText(viewModel.getTopicTitle().get());
            }
        };
        // Registered at once because the attach listener fires only on later attaches; a root that
        // is already attached would otherwise get no updates.
        viewModel.getTopicTitle().addOnPropertyChangedCallback(topicCallback);
        getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                viewModel.getTopicTitle().addOnPropertyChangedCallback(topicCallback);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removed on each detach so title changes stop reaching the field while the root
                // is off the window; the next attach adds the callback back.
                viewModel.getTopicTitle().removeOnPropertyChangedCallback(topicCallback);
            }
        });
    }

    /**
     * Wraps a String setter as a TextWatcher that acts only after each edit and passes the whole
     * current text: typing "a" then "b" calls the setter with "a" and then with "ab".
     */
    private static TextWatcher onText(Consumer<String> sink) {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { sink.accept(s.toString()); }
        };
    }

    @Nullable
    public HelpCenterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCustomerCareSendMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always uses the default component from DataBindingUtil.
        return ViewDataBinding.<FragmentCustomerCareSendMessageBinding>inflateInternal(inflater, R.layout.fragment_customer_care_send_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerCareSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCustomerCareSendMessageBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from fragment_customer_care_send_message.
        return (FragmentCustomerCareSendMessageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_customer_care_send_message);
    }
}
