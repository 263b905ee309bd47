/*
 * Gives MyProfileActivity typed access to the 28 id-mapped views of its profile layout, plus the
 * root. The static id map fixes each view's slot in the array that mapBindings fills. The private
 * constructor copies the slots into final fields and wraps slot 28 in a nested
 * LayoutProgressBackgroundBinding. The layout binds no expressions, so the rebind cycle only moves
 * dirtyFlags between 1 after invalidateAll and 0 after executeBindings. Callers drive the screen
 * by reading and writing the public view fields directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.jalladex.carrefouruae.feature.more.profile.view.activity.view.MafCompletionProgressBar;
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds activity_my_profile (MyProfileActivity): the toolbar, the completion bar, the title radio
 * buttons, the profile fields with their error texts, the phone's country code picker and verify
 * label, the save button, the error state and the loader. The layout has no variables.
 */
@SuppressWarnings("unchecked")
public class ActivityMyProfileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Each entry maps a view id to its slot in the bindings array, and slot 0 is left for the
        // root. For example, R.id.profile_save_button lands in slot 26 and is read back as
        // saveButton.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.profile_toolbar, 1);
        VIEW_IDS.put(R.id.profile_content_layout, 2);
        VIEW_IDS.put(R.id.profile_progress, 3);
        VIEW_IDS.put(R.id.profile_mr_radio_button, 4);
        VIEW_IDS.put(R.id.profile_mrs_radio_button, 5);
        VIEW_IDS.put(R.id.profile_ms_radio_button, 6);
        VIEW_IDS.put(R.id.profile_title_error, 7);
        VIEW_IDS.put(R.id.profile_first_name_field, 8);
        VIEW_IDS.put(R.id.profile_first_name_error, 9);
        VIEW_IDS.put(R.id.profile_last_name_field, 10);
        VIEW_IDS.put(R.id.profile_last_name_error, 11);
        VIEW_IDS.put(R.id.profile_email_field, 12);
        VIEW_IDS.put(R.id.profile_email_error, 13);
        VIEW_IDS.put(R.id.profile_country_code_selector, 14);
        VIEW_IDS.put(R.id.profile_flag_image, 15);
        VIEW_IDS.put(R.id.profile_country_code_text, 16);
        VIEW_IDS.put(R.id.profile_mobile_edit_text, 17);
        VIEW_IDS.put(R.id.profile_verify_phone_number, 18);
        VIEW_IDS.put(R.id.profile_phone_divider, 19);
        VIEW_IDS.put(R.id.profile_phone_error, 20);
        VIEW_IDS.put(R.id.profile_phone_conflict_error, 21);
        VIEW_IDS.put(R.id.profile_birthday_field, 22);
        VIEW_IDS.put(R.id.profile_birthday_error, 23);
        VIEW_IDS.put(R.id.profile_nationality_field, 24);
        VIEW_IDS.put(R.id.profile_nationality_error, 25);
        VIEW_IDS.put(R.id.profile_save_button, 26);
        VIEW_IDS.put(R.id.profile_error_layout, 27);
        // Slot 28 holds the root view of an included progress layout, and the constructor wraps it
        // in its own binding.
        VIEW_IDS.put(R.id.profile_progress_layout, 28);
    }

    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MafCompletionProgressBar profileProgress;
    @NonNull
    public final RadioButton mrRadioButton;
    @NonNull
    public final RadioButton mrsRadioButton;
    @NonNull
    public final RadioButton msRadioButton;
    @NonNull
    public final TextView titleError;
    @NonNull
    public final EdittextValidation firstNameField;
    @NonNull
    public final TextView firstNameError;
    @NonNull
    public final EdittextValidation lastNameField;
    @NonNull
    public final TextView lastNameError;
    @NonNull
    public final EdittextValidation emailField;
    @NonNull
    public final TextView emailError;
    @NonNull
    public final LinearLayout countryCodeSelector;
    @NonNull
    public final ImageView flagImage;
    @NonNull
    public final TextView countryCodeText;
    @NonNull
    public final EdittextValidation mobileEditText;
    @NonNull
    public final TextView tvVerifyPhoneNumber;
    @NonNull
    public final View phoneDivider;
    @NonNull
    public final TextView phoneError;
    @NonNull
    public final TextView phoneConflictError;
    @NonNull
    public final EdittextValidation birthdayField;
    @NonNull
    public final TextView birthdayError;
    @NonNull
    public final EdittextValidation nationalityField;
    @NonNull
    public final TextView nationalityError;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final LinearLayout errorLayout;
    @NonNull
    public final LayoutProgressBackgroundBinding progressLayout;

    public ActivityMyProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots cover the root in slot 0 plus the 28 mapped ids in slots 1 to 28, so the count
        // must grow with any new id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, INCLUDES, VIEW_IDS));
    }

    private ActivityMyProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // Every slot is cast to its field's type; a view of another type in the layout throws
        // ClassCastException here.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.toolbar = (Toolbar) bindings[1];
        this.contentLayout = (LinearLayout) bindings[2];
        // The completion bar is a custom view class, taken as it was inflated.
        this.profileProgress = (MafCompletionProgressBar) bindings[3];
        this.mrRadioButton = (RadioButton) bindings[4];
        this.mrsRadioButton = (RadioButton) bindings[5];
        this.msRadioButton = (RadioButton) bindings[6];
        this.titleError = (TextView) bindings[7];
        this.firstNameField = (EdittextValidation) bindings[8];
        this.firstNameError = (TextView) bindings[9];
        this.lastNameField = (EdittextValidation) bindings[10];
        this.lastNameError = (TextView) bindings[11];
        this.emailField = (EdittextValidation) bindings[12];
        this.emailError = (TextView) bindings[13];
        this.countryCodeSelector = (LinearLayout) bindings[14];
        this.flagImage = (ImageView) bindings[15];
        this.countryCodeText = (TextView) bindings[16];
        this.mobileEditText = (EdittextValidation) bindings[17];
        this.tvVerifyPhoneNumber = (TextView) bindings[18];
        // The divider is kept as a plain View, since no narrower type is needed.
        this.phoneDivider = (View) bindings[19];
        this.phoneError = (TextView) bindings[20];
        this.phoneConflictError = (TextView) bindings[21];
        this.birthdayField = (EdittextValidation) bindings[22];
        this.birthdayError = (TextView) bindings[23];
        this.nationalityField = (EdittextValidation) bindings[24];
        this.nationalityError = (TextView) bindings[25];
        this.saveButton = (Button) bindings[26];
        this.errorLayout = (LinearLayout) bindings[27];
        // The view in slot 28 is wrapped by LayoutProgressBackgroundBinding.bind, so callers reach
        // the included views through that nested binding.
        this.progressLayout = LayoutProgressBackgroundBinding.bind((View) bindings[28]);
        // Only the root's tag is cleared; setRootTag then records this binding on the root so it
        // can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first rebind, which only resets dirtyFlags because no expressions exist.
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock that hasPendingBindings and executeBindings also
            // take.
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
        // Every variable id is rejected, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to super, so no field change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is all a rebind does, and hasPendingBindings then reports false.
            this.dirtyFlags = 0;
        }
    }
}
