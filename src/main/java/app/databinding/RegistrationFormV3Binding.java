/*
 * Holds typed references to each id'd view of the registration form and pushes the user's input
 * into a RegistrationViewModel2. Construction runs mapBindings over the root with 34 slots, casts
 * each slot to its field's type, wraps the progress include in its own binding, and marks the
 * binding dirty. Nothing flows from the model to the views, because executeBindings only clears
 * the dirty flag. Input flows the other way once setViewModel receives a non-null model while none
 * is held. That call attaches the watchers and listeners, which read the current viewModel field
 * at each event.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation;
import com.jalladex.carrefouruae.landeria.edittext.PasswordEdittext;
import registration.viewmodel.RegistrationViewModel2;

/**
 * Binds registration_form_v3 (RegistrationV3Fragment): the title choice, the name, e-mail, phone and password fields, the optional loyalty fields (date of birth, nationality), the consents, the register button and the loader.
 */
@SuppressWarnings("unchecked")
public class RegistrationFormV3Binding extends ViewDataBinding {

    /**
     * No included layout is declared, so the progress include at slot 33 is found by its id like
     * the other views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array. The numbers must match the indexes
        // read in the private constructor; for example, reg_register_button goes to slot 29 and is
        // cast to Button there.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.reg_additional_info_check_box, 1);
        VIEW_IDS.put(R.id.reg_additional_info_layout, 2);
        VIEW_IDS.put(R.id.reg_blue_line, 3);
        VIEW_IDS.put(R.id.reg_consent_terms_check_box, 4);
        VIEW_IDS.put(R.id.reg_consent_terms_layout, 5);
        VIEW_IDS.put(R.id.reg_consent_terms_text_view, 6);
        VIEW_IDS.put(R.id.reg_country_code_text_view, 7);
        VIEW_IDS.put(R.id.reg_country_image_view, 8);
        VIEW_IDS.put(R.id.reg_date_of_birth_edit_text, 9);
        VIEW_IDS.put(R.id.reg_email_edit_text, 10);
        VIEW_IDS.put(R.id.reg_first_name_edit_text, 11);
        VIEW_IDS.put(R.id.reg_gender_radio_group, 12);
        VIEW_IDS.put(R.id.reg_label_d_o_b_validation, 13);
        VIEW_IDS.put(R.id.reg_label_mobile_validation, 14);
        VIEW_IDS.put(R.id.reg_label_nationality_validation, 15);
        VIEW_IDS.put(R.id.reg_label_title_validation, 16);
        VIEW_IDS.put(R.id.reg_last_name_edit_text, 17);
        VIEW_IDS.put(R.id.reg_legacy_terms_layout, 18);
        VIEW_IDS.put(R.id.reg_legacy_terms_text_view, 19);
        VIEW_IDS.put(R.id.reg_marketing_consent_check_box, 20);
        VIEW_IDS.put(R.id.reg_marketing_consent_layout, 21);
        VIEW_IDS.put(R.id.reg_marketing_consent_text_view, 22);
        VIEW_IDS.put(R.id.reg_mobile_edit_text, 23);
        VIEW_IDS.put(R.id.reg_nationality_edit_text, 24);
        VIEW_IDS.put(R.id.reg_password_edit_text, 25);
        VIEW_IDS.put(R.id.reg_rb_mr, 26);
        VIEW_IDS.put(R.id.reg_rb_mrs, 27);
        VIEW_IDS.put(R.id.reg_rb_ms, 28);
        VIEW_IDS.put(R.id.reg_register_button, 29);
        VIEW_IDS.put(R.id.reg_server_error_tip, 30);
        VIEW_IDS.put(R.id.reg_termsand_condition, 31);
        VIEW_IDS.put(R.id.reg_text_view_share_condition, 32);
        // The include's root view lands in slot 33, the last of the 34 slots counted in the public
        // constructor.
        VIEW_IDS.put(R.id.reg_progress_layout, 33);
    }

    @NonNull
    public final CheckBox additionalInfoCheckBox;
    @NonNull
    public final LinearLayout additionalInfoLayout;
    @NonNull
    public final View blueLine;
    @NonNull
    public final CheckBox consentTermsCheckBox;
    @NonNull
    public final LinearLayout consentTermsLayout;
    @NonNull
    public final TextView consentTermsTextView;
    @NonNull
    public final TextView countryCodeTextView;
    @NonNull
    public final ImageView countryImageView;
    @NonNull
    public final EdittextValidation dateOfBirthEditText;
    @NonNull
    public final EdittextValidation emailEditText;
    @NonNull
    public final EdittextValidation firstNameEditText;
    @NonNull
    public final RadioGroup genderRadioGroup;
    @NonNull
    public final TextView labelDOBValidation;
    @NonNull
    public final TextView labelMobileValidation;
    @NonNull
    public final TextView labelNationalityValidation;
    @NonNull
    public final TextView labelTitleValidation;
    @NonNull
    public final EdittextValidation lastNameEditText;
    @NonNull
    public final LinearLayout legacyTermsLayout;
    @NonNull
    public final TextView legacyTermsTextView;
    @NonNull
    public final CheckBox marketingConsentCheckBox;
    @NonNull
    public final LinearLayout marketingConsentLayout;
    @NonNull
    public final TextView marketingConsentTextView;
    @NonNull
    public final EdittextValidation mobileEditText;
    @NonNull
    public final EdittextValidation nationalityEditText;
    @NonNull
    public final PasswordEdittext passwordEditText;
    @NonNull
    public final RadioButton rbMr;
    @NonNull
    public final RadioButton rbMrs;
    @NonNull
    public final RadioButton rbMs;
    @NonNull
    public final Button registerButton;
    @NonNull
    public final TextView serverErrorTip;
    @NonNull
    public final LinearLayout termsandCondition;
    @NonNull
    public final TextView textViewShareCondition;
    @NonNull
    public final LayoutFormProgressBinding progressLayout;

    /**
     * Builds the slot array, with slot 0 found by the root's tag and slots 1 to 33 found through
     * VIEW_IDS. The count of 34 must cover the highest slot, 33.
     */
    public RegistrationFormV3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, INCLUDES, VIEW_IDS));
    }

    /**
     * Casts each slot to its field's view type, so a layout change that swaps a view's class fails
     * here with a ClassCastException. Every final field is assigned before invalidateAll schedules
     * the first pass.
     */
    private RegistrationFormV3Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.additionalInfoCheckBox = (CheckBox) bindings[1];
        this.additionalInfoLayout = (LinearLayout) bindings[2];
        this.blueLine = (View) bindings[3];
        this.consentTermsCheckBox = (CheckBox) bindings[4];
        this.consentTermsLayout = (LinearLayout) bindings[5];
        this.consentTermsTextView = (TextView) bindings[6];
        this.countryCodeTextView = (TextView) bindings[7];
        this.countryImageView = (ImageView) bindings[8];
        this.dateOfBirthEditText = (EdittextValidation) bindings[9];
        this.emailEditText = (EdittextValidation) bindings[10];
        this.firstNameEditText = (EdittextValidation) bindings[11];
        this.genderRadioGroup = (RadioGroup) bindings[12];
        this.labelDOBValidation = (TextView) bindings[13];
        this.labelMobileValidation = (TextView) bindings[14];
        this.labelNationalityValidation = (TextView) bindings[15];
        this.labelTitleValidation = (TextView) bindings[16];
        this.lastNameEditText = (EdittextValidation) bindings[17];
        this.legacyTermsLayout = (LinearLayout) bindings[18];
        this.legacyTermsTextView = (TextView) bindings[19];
        this.marketingConsentCheckBox = (CheckBox) bindings[20];
        this.marketingConsentLayout = (LinearLayout) bindings[21];
        this.marketingConsentTextView = (TextView) bindings[22];
        this.mobileEditText = (EdittextValidation) bindings[23];
        this.nationalityEditText = (EdittextValidation) bindings[24];
        this.passwordEditText = (PasswordEdittext) bindings[25];
        this.rbMr = (RadioButton) bindings[26];
        this.rbMrs = (RadioButton) bindings[27];
        this.rbMs = (RadioButton) bindings[28];
        this.registerButton = (Button) bindings[29];
        this.serverErrorTip = (TextView) bindings[30];
        this.termsandCondition = (LinearLayout) bindings[31];
        this.textViewShareCondition = (TextView) bindings[32];
        // The progress include is wrapped in its own binding, so its inner views are reached
        // through progressLayout rather than through a bare view.
        this.progressLayout = LayoutFormProgressBinding.bind((View) bindings[33]);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and schedules a pass; that pass only zeroes the flags.
        invalidateAll();
    }

    /** The layout's viewModel variable; the layout binds no expression to it. */
    @Nullable
    private RegistrationViewModel2 viewModel;

    /**
     * Stores the model and attaches the five input hooks when a non-null model arrives while none
     * is held. A call made while a model is already held only swaps the model the hooks read.
     * Passing null makes the hooks drop events.
     */
    public void setViewModel(@Nullable RegistrationViewModel2 viewModel) {
        // True only while no model is held; it gates attaching the hooks below.
        boolean first = this.viewModel == null;
        this.viewModel = viewModel;
        if (first && viewModel != null) {
            // The form's two-way bindings: the typed password, date of birth and nationality, the
            // chosen title and the ticked terms agreement go into the view model as they change.
            passwordEditText.addTextWatcher(new SimpleWatcher(text -> {
                // Reads the field at event time instead of capturing the parameter, so edits reach
                // whichever model is current and are dropped while it is null.
                RegistrationViewModel2 vm = this.viewModel;
                if (vm != null) {
                    vm.setPassword(text);
                }
            }));
            dateOfBirthEditText.addTextWatcher(new SimpleWatcher(text -> {
                RegistrationViewModel2 vm = this.viewModel;
                if (vm != null) {
                    vm.setBirthDate(text);
                }
            }));
            nationalityEditText.addTextWatcher(new SimpleWatcher(text -> {
                RegistrationViewModel2 vm = this.viewModel;
                if (vm != null) {
                    vm.setNationality(text);
                }
            }));
            // A RadioGroup keeps one checked-change listener, so this replaces any listener set on
            // the group earlier, and one set later replaces this one.
            genderRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // The title passed on is the checked button's tag as a string. A checkedId with no
                // matching view, or a button with no tag, leaves the model's title unchanged.
                android.view.View checked = group.findViewById(checkedId);
                RegistrationViewModel2 vm = this.viewModel;
                if (vm != null && checked != null && checked.getTag() != null) {
                    vm.setTitle(checked.getTag().toString());
                }
            });
            // The box's checked state is passed as the email flag: true on tick, false on untick.
            // This single listener replaces any earlier one on the box.
            consentTermsCheckBox.setOnCheckedChangeListener((button, isChecked) -> {
                RegistrationViewModel2 vm = this.viewModel;
                if (vm != null) {
                    vm.setEmailFlag(isChecked);
                }
            });
        }
    }

    /** Hands each new text of a field to the given consumer. */
    private static final class SimpleWatcher implements android.text.TextWatcher {
        /**
         * Receives the field's whole text after each change, not just the changed range.
         */
        private final androidx.core.util.Consumer<String> consumer;

        SimpleWatcher(androidx.core.util.Consumer<String> consumer) {
            this.consumer = consumer;
        }

        /**
         * Left empty; the consumer gets text only from afterTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // toString takes the Editable's current content as a String, so later edits to the
            // field do not alter what the consumer received.
            consumer.accept(s.toString());
        }
    }

    @Nullable
    public RegistrationViewModel2 getViewModel() {
        // Null until setViewModel is given a model, and again after it is given null.
        return viewModel;
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    /**
     * Overwrites the flags with the single full-rebind bit, then asks the base class to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        // Locks on this, like hasPendingBindings and executeBindings, so the flag is read and
        // written under one monitor.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction, or from any invalidateAll, until executeBindings next runs.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, so the view model can be set only by calling setViewModel
        // directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because the super call passed 0 local fields and so no
        // observable is registered to trigger this.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
