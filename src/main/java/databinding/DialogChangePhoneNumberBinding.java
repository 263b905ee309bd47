/*
 * Holds the phone-number dialog's nine id-mapped views plus its root, and links the binding to
 * that root. The layout declares no variables, so a binding pass only resets the dirty flags. The
 * public constructor runs mapBindings over a ten-slot array, and the private one casts each slot,
 * clears the root's plain tag, stores this binding on the root and schedules the first pass.
 * Callers get an instance through inflate, where DataBindingUtil picks this class for the layout.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds dialog_change_phone_number, the dialog that asks for a phone number: the calling code with its flag and picker, the number, the error text and the submit button with its loader.
 */
public class DialogChangePhoneNumberBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other views by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.iv_close, 1);
    VIEW_IDS.put(R.id.iv_country_flag, 2);
    VIEW_IDS.put(R.id.tv_country_code, 3);
    VIEW_IDS.put(R.id.country_code_dropdown, 4);
    VIEW_IDS.put(R.id.et_phone_number, 5);
    VIEW_IDS.put(R.id.tv_error, 6);
    VIEW_IDS.put(R.id.submit_background, 7);
    VIEW_IDS.put(R.id.btn_submit, 8);
    VIEW_IDS.put(R.id.iv_loader, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final ImageView countryCodeDropdown;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final FrameLayout submitBackground;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView ivLoader;

  public DialogChangePhoneNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root at 0 plus slots 1 to 9 from VIEW_IDS; each number here must exceed the
    // highest slot in the map.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
  }

  private DialogChangePhoneNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view's type in the layout, because a mismatch throws
    // ClassCastException while the binding is built.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.ivClose = (ImageView) bindings[1];
    this.ivCountryFlag = (ImageView) bindings[2];
    this.tvCountryCode = (TextView) bindings[3];
    this.countryCodeDropdown = (ImageView) bindings[4];
    this.etPhoneNumber = (EditText) bindings[5];
    this.tvError = (TextView) bindings[6];
    this.submitBackground = (FrameLayout) bindings[7];
    this.btnSubmit = (TextView) bindings[8];
    this.ivLoader = (ImageView) bindings[9];
    // The root's plain tag is cleared only after every slot has been read, so the array is
    // complete before the root changes.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static DialogChangePhoneNumberBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates dialog_change_phone_number and returns the binding the mapper has
    // for that layout; with attachToRoot true the new root is added to root.
    return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_change_phone_number, root, attachToRoot);
  }

  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value counts as pending, so 1 is enough to force the next pass.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // This read takes the same lock that invalidateAll and executeBindings use to write the
      // flags, so it never sees a half-done update.
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so any id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There is nothing to copy into views; the pass only marks the binding as up to date.
      this.dirtyFlags = 0;
    }
  }
}
