/*
 * Binds an alert dialog layout from five values: title, message, two button labels and a
 * CustomAlertDialog that receives the taps. Each setter stores its value and calls invalidateAll.
 * The next executeBindings then rewrites every text, visibility and click listener from the
 * current fields. The title, like the buttons, is hidden when its text is null or empty, while the
 * message is always shown.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.analytics3.CustomAlertDialog;
import com.cysanex.base.R;

/**
 * Binds custom_alertdialog: the alert's title, message and its two buttons, whose taps go to the
 * dialog (alertDialogListener). An empty button text hides that button.
 */
@SuppressWarnings("unchecked")
public class CustomAlertdialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 1 to 4 in the binding array; slot 0 is left for the root.
        VIEW_IDS.put(R.id.alert_dialog_title, 1);
        VIEW_IDS.put(R.id.alert_dialog_message, 2);
        VIEW_IDS.put(R.id.alert_dialog_negative, 3);
        VIEW_IDS.put(R.id.alert_dialog_positive, 4);
    }

    @NonNull
    public final TextView alertDialogTitle;

    @NonNull
    public final TextView alertDialogMessage;

    @NonNull
    public final TextView alertDialogNegative;

    @NonNull
    public final TextView alertDialogPositive;

    @Nullable
    private String alertDialogTitleTxt;

    @Nullable
    private String msgAlert;

    @Nullable
    private String negativeButtonString;

    @Nullable
    private String positiveButtonString;

    @Nullable
    private CustomAlertDialog alertDialogListener;

    public CustomAlertdialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and the four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private CustomAlertdialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.alertDialogTitle = (TextView) bindings[1];
        this.alertDialogMessage = (TextView) bindings[2];
        this.alertDialogNegative = (TextView) bindings[3];
        this.alertDialogPositive = (TextView) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 marks a variable change and a full rebind.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to exactly 1, dropping the all-ones start value.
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
        // Returns false for every id, so the values can be set only through the typed setters
        // below.
        return false;
    }

    public void setAlertDialogTitleTxt(@Nullable String alertDialogTitleTxt) {
        // Each setter calls invalidateAll instead of marking one bit, so any single change rebinds
        // all four views and both click listeners.
        this.alertDialogTitleTxt = alertDialogTitleTxt;
        invalidateAll();
    }

    @Nullable
    public String getAlertDialogTitleTxt() {
        return alertDialogTitleTxt;
    }

    public void setMsgAlert(@Nullable String msgAlert) {
        this.msgAlert = msgAlert;
        invalidateAll();
    }

    @Nullable
    public String getMsgAlert() {
        return msgAlert;
    }

    public void setNegativeButtonString(@Nullable String negativeButtonString) {
        this.negativeButtonString = negativeButtonString;
        invalidateAll();
    }

    @Nullable
    public String getNegativeButtonString() {
        return negativeButtonString;
    }

    public void setPositiveButtonString(@Nullable String positiveButtonString) {
        this.positiveButtonString = positiveButtonString;
        invalidateAll();
    }

    @Nullable
    public String getPositiveButtonString() {
        return positiveButtonString;
    }

    public void setAlertDialogListener(@Nullable CustomAlertDialog alertDialogListener) {
        this.alertDialogListener = alertDialogListener;
        invalidateAll();
    }

    @Nullable
    public CustomAlertDialog getAlertDialogListener() {
        return alertDialogListener;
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
        // Copied to a final local, so each lambda calls the listener set at this pass; a later
        // setAlertDialogListener takes effect only after the next rebind.
        final CustomAlertDialog listener = alertDialogListener;
        alertDialogTitle.setText(alertDialogTitleTxt);
        // Null and empty both give GONE; for example, a title of "" is set as text and the view is
        // then hidden.
        alertDialogTitle.setVisibility(alertDialogTitleTxt == null || alertDialogTitleTxt.isEmpty() ? View.GONE : View.VISIBLE);
        // The message is set even when null, which shows an empty view rather than hiding it.
        alertDialogMessage.setText(msgAlert);
        alertDialogNegative.setText(negativeButtonString);
        // Visibility is set on every pass, so a button hidden for an empty label reappears once a
        // non-empty label is set.
        alertDialogNegative.setVisibility(negativeButtonString == null || negativeButtonString.isEmpty() ? View.GONE : View.VISIBLE);
        alertDialogPositive.setText(positiveButtonString);
        alertDialogPositive.setVisibility(positiveButtonString == null || positiveButtonString.isEmpty() ? View.GONE : View.VISIBLE);
        // With no listener, the click handler from an earlier pass is removed; with one, a tap on
        // the negative view calls onNegativeClicked.
        alertDialogNegative.setOnClickListener(listener == null ? null : v -> listener.onNegativeClicked());
        // Likewise for the positive view, which calls onPositiveClicked.
        alertDialogPositive.setOnClickListener(listener == null ? null : v -> listener.onPositiveClicked());
    }
}
