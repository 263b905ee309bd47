/*
 * Holds the alert dialog layout's four views and five variables, and copies the variables onto the
 * views when data binding runs executeBindings. Each setter stores its value, sets its own dirty
 * bit under the object's lock and asks for a rebind. executeBindings takes and clears those bits,
 * then updates only the views whose bit, or the full-rebind bit, is set. The handler variable
 * connects both buttons' clicks to the dialog.
 */
package com.jalladex.carrefour.instore.style.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.instore.ui2.CustomAlertDialog;
import com.jalladex.carrefour.instore.style.R;

/**
 * Binds layout instore_custom_alertdialog: the in-store alert: title, message and the two buttons that call the dialog back. Views are found by id; the root carries the tag layout/instore_custom_alertdialog_0 that the
 * mapper checks.
 */
public class InstoreCustomAlertdialogBinding extends ViewDataBinding {

  /**
   * Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is the root,
   * so the four children take slots 1 to 4.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.alert_title, 1);
    VIEW_IDS.put(R.id.alert_message, 2);
    VIEW_IDS.put(R.id.alert_negative_button, 3);
    VIEW_IDS.put(R.id.alert_positive_button, 4);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @Nullable
  protected String mTitleMsg;

  @Nullable
  protected String mNegativeButtonText;

  @Nullable
  protected CustomAlertDialog mHandler;

  @Nullable
  protected String mPositiveButtonText;

  @Nullable
  protected String mMessage;

  public InstoreCustomAlertdialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 5 covers the root plus the four children listed in VIEW_IDS.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
  }

  private InstoreCustomAlertdialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passing 0 tells ViewDataBinding that this binding observes no local fields, so onFieldChange
    // never has work to do.
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.titleView = (TextView) bindings[1];
    this.messageView = (TextView) bindings[2];
    this.negativeButton = (Button) bindings[3];
    this.positiveButton = (Button) bindings[4];
    // Clears the layout tag the mapper matched on. setRootTag then stores this binding on the
    // root, which is what DataBindingUtil.getBinding finds in bind.
    this.rootView.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first bind writes every variable, including nulls. The
    // title and the negative button therefore start hidden until they are set.
    invalidateAll();
  }

  @NonNull
  public static InstoreCustomAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstoreCustomAlertdialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.instore_custom_alertdialog, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static InstoreCustomAlertdialogBinding bind(@NonNull View view) {
    InstoreCustomAlertdialogBinding existing = DataBindingUtil.getBinding(view);
    // Reusing the stored binding keeps one binding per root. A second one would map the views
    // again and replace the binding stored on the root.
    return existing != null ? existing : new InstoreCustomAlertdialogBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  public void setTitleMsg(@Nullable String titleMsg) {
    this.mTitleMsg = titleMsg;
    // Locked because executeBindings reads and clears the flags under the same monitor.
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Nullable
  public String getTitleMsg() {
    return mTitleMsg;
  }

  public void setNegativeButtonText(@Nullable String negativeButtonText) {
    this.mNegativeButtonText = negativeButtonText;
    synchronized (this) {
      // Bit 0x2 drives both the text and the visibility of the negative button.
      this.dirtyFlags |= 2L;
    }
    requestRebind();
  }

  @Nullable
  public String getNegativeButtonText() {
    return mNegativeButtonText;
  }

  public void setHandler(@Nullable CustomAlertDialog handler) {
    this.mHandler = handler;
    synchronized (this) {
      // Bit 0x4 rewires the click listeners of both buttons.
      this.dirtyFlags |= 4L;
    }
    requestRebind();
  }

  @Nullable
  public CustomAlertDialog getHandler() {
    return mHandler;
  }

  public void setPositiveButtonText(@Nullable String positiveButtonText) {
    this.mPositiveButtonText = positiveButtonText;
    synchronized (this) {
      this.dirtyFlags |= 8L;
    }
    requestRebind();
  }

  @Nullable
  public String getPositiveButtonText() {
    return mPositiveButtonText;
  }

  public void setMessage(@Nullable String message) {
    this.mMessage = message;
    synchronized (this) {
      this.dirtyFlags |= 16L;
    }
    requestRebind();
  }

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The value is assigned, not OR-ed in: 0x20 alone is enough, because every mask in
      // executeBindings includes 0x20.
      this.dirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0L;
    }
  }

  /** No variable is known by id: the screens set them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Passing a BR id here always returns false and changes nothing, so the variables can only be
    // set through the setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and zeroing the flags in one locked step means a setter that runs concurrently
      // either falls into this snapshot or leaves a new bit for the next rebind.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Worked case: after setTitleMsg alone the flags are 0x01, and 0x01 & 0x21 is nonzero, so only
    // this block runs. After invalidateAll the flags are 0x20, so every block runs.
    if ((dirtyFlags & 0x21L) != 0) {
      titleView.setText(mTitleMsg);
      // Both null and "" hide the title. Any other text, even a single space, shows it.
      titleView.setVisibility(mTitleMsg == null || mTitleMsg.isEmpty() ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      negativeButton.setText(mNegativeButtonText);
      negativeButton.setVisibility(mNegativeButtonText == null || mNegativeButtonText.isEmpty() ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      final app.instore.ui2.CustomAlertDialog h = mHandler;
      // The handler is copied into a local so each lambda calls the dialog that was set when this
      // bind ran. A null handler removes both listeners.
      negativeButton.setOnClickListener(h == null ? null : v -> h.onNegativeClick());
      positiveButton.setOnClickListener(h == null ? null : v -> h.onPositiveClick());
    }
    if ((dirtyFlags & 0x28L) != 0) {
      // Only the text is set here. Unlike the negative button, the positive button's visibility
      // never follows its text.
      positiveButton.setText(mPositiveButtonText);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      messageView.setText(mMessage);
    }
  }
}
