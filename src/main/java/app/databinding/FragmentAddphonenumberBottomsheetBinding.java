/*
 * Gives typed access to a form's views, looked up once when the binding is built: mapBindings
 * walks the root and fills 26 slots, the private constructor casts each slot into a public field,
 * and the progress area gets its own LayoutFormProgressBinding. Nothing is pushed into the views
 * from here, so the public fields are the way to reach them. The only state is the dirty flag, set
 * by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_addphonenumber_bottomsheet (CompleteProfileFragment): the phone number with its country code and verify button, the title, date of birth and nationality, the loyalty opt-in, the continue button, the error view and the loader.
 */
@SuppressWarnings("unchecked")
public class FragmentAddphonenumberBottomsheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array; slots 1 to 25 are id lookups, while
        // slot 0, the root, is found by its tag.
        VIEW_IDS = new SparseIntArray();
        // Slot numbers must match the indexes read in the constructor; for example
        // cp_mobile_edit_text goes to slot 9, which becomes mobileEditText.
        VIEW_IDS.put(R.id.cp_coordinator_layout, 1);
        VIEW_IDS.put(R.id.cp_gender_radio_group, 2);
        VIEW_IDS.put(R.id.cp_rb_mr, 3);
        VIEW_IDS.put(R.id.cp_rb_mrs, 4);
        VIEW_IDS.put(R.id.cp_rb_ms, 5);
        VIEW_IDS.put(R.id.cp_content_layout, 6);
        VIEW_IDS.put(R.id.cp_country_flag, 7);
        VIEW_IDS.put(R.id.cp_country_code_edit_text, 8);
        VIEW_IDS.put(R.id.cp_mobile_edit_text, 9);
        VIEW_IDS.put(R.id.cp_label_mobile_validation, 10);
        VIEW_IDS.put(R.id.cp_mobile_verify_button, 11);
        VIEW_IDS.put(R.id.cp_label_title_validation, 12);
        VIEW_IDS.put(R.id.cp_dob_edit_text, 13);
        VIEW_IDS.put(R.id.cp_label_d_o_b_validation, 14);
        VIEW_IDS.put(R.id.cp_nationality_edit_text, 15);
        VIEW_IDS.put(R.id.cp_label_nationality_validation, 16);
        VIEW_IDS.put(R.id.cp_additional_info_layout, 17);
        VIEW_IDS.put(R.id.cp_share_opt_in_check_box, 18);
        VIEW_IDS.put(R.id.cp_share_opt_in_button, 19);
        VIEW_IDS.put(R.id.cp_termsand_condition, 20);
        VIEW_IDS.put(R.id.cp_text_view_share_condition, 21);
        VIEW_IDS.put(R.id.cp_terms_link, 22);
        VIEW_IDS.put(R.id.cp_next_button, 23);
        VIEW_IDS.put(R.id.cp_error_layout, 24);
        // Collected as a plain View at slot 25; since INCLUDES is null, mapBindings creates no
        // child binding for it, so the constructor binds it itself.
        VIEW_IDS.put(R.id.cp_progress_layout, 25);
    }

    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final RadioGroup genderRadioGroup;
    @NonNull
    public final RadioButton rbMr;
    @NonNull
    public final RadioButton rbMrs;
    @NonNull
    public final RadioButton rbMs;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView countryFlag;
    @NonNull
    public final EditText countryCodeEditText;
    @NonNull
    public final EditText mobileEditText;
    @NonNull
    public final TextView labelMobileValidation;
    @NonNull
    public final Button mobileVerifyButton;
    @NonNull
    public final TextView labelTitleValidation;
    @NonNull
    public final EditText dobEditText;
    @NonNull
    public final TextView labelDOBValidation;
    @NonNull
    public final EditText nationalityEditText;
    @NonNull
    public final TextView labelNationalityValidation;
    @NonNull
    public final LinearLayout additionalInfoLayout;
    @NonNull
    public final CheckBox shareOptInCheckBox;
    @NonNull
    public final Button shareOptInButton;
    @NonNull
    public final LinearLayout termsandCondition;
    @NonNull
    public final TextView textViewShareCondition;
    @NonNull
    public final TextView termsLink;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final LinearLayout errorLayout;
    /**
     * Created by LayoutFormProgressBinding.bind over the slot-25 view rather than by mapBindings.
     */
    @NonNull
    public final LayoutFormProgressBinding progressLayout;

    public FragmentAddphonenumberBottomsheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots are the root at 0 plus the 25 ids in VIEW_IDS at 1 to 25; the count must cover
        // the highest slot read, or bindings[25] would be out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, INCLUDES, VIEW_IDS));
    }

    private FragmentAddphonenumberBottomsheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // Each cast must match the widget type in the layout for that slot, or construction throws
        // ClassCastException; slot 0 is only cleared below and kept in no field.
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.genderRadioGroup = (RadioGroup) bindings[2];
        this.rbMr = (RadioButton) bindings[3];
        this.rbMrs = (RadioButton) bindings[4];
        this.rbMs = (RadioButton) bindings[5];
        this.contentLayout = (LinearLayout) bindings[6];
        this.countryFlag = (ImageView) bindings[7];
        this.countryCodeEditText = (EditText) bindings[8];
        this.mobileEditText = (EditText) bindings[9];
        this.labelMobileValidation = (TextView) bindings[10];
        this.mobileVerifyButton = (Button) bindings[11];
        this.labelTitleValidation = (TextView) bindings[12];
        this.dobEditText = (EditText) bindings[13];
        this.labelDOBValidation = (TextView) bindings[14];
        this.nationalityEditText = (EditText) bindings[15];
        this.labelNationalityValidation = (TextView) bindings[16];
        this.additionalInfoLayout = (LinearLayout) bindings[17];
        this.shareOptInCheckBox = (CheckBox) bindings[18];
        this.shareOptInButton = (Button) bindings[19];
        this.termsandCondition = (LinearLayout) bindings[20];
        this.textViewShareCondition = (TextView) bindings[21];
        this.termsLink = (TextView) bindings[22];
        this.nextButton = (Button) bindings[23];
        this.errorLayout = (LinearLayout) bindings[24];
        // Not passed to setContainedBinding, so invalidateAll and executeBindings in this class
        // never reach the progress binding.
        this.progressLayout = LayoutFormProgressBinding.bind((View) bindings[25]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, which here only clears the flag again.
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll
     * until the next rebind.
     */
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
        // Every variable id is refused, since the layout declares none.
        return false;
    }

    /**
     * No observable field can change, because the local field count passed to super is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes nothing to the views; a rebind only resets the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
