package databinding;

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
import app.analytics3.CustomAlertDialog;
import com.cysanex.base.R;

/**
 * Binds layout custom_alertdialog: the shared alert: title, message and the two buttons that call the dialog back. Views are
 * found by id; the root carries the tag layout/custom_alertdialog_0 that the mapper checks.
 */
public class CustomAlertdialogBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.alert_dialog_title, 1);
    VIEW_IDS.put(R.id.alert_dialog_message, 2);
    VIEW_IDS.put(R.id.alert_dialog_negative, 3);
    VIEW_IDS.put(R.id.alert_dialog_positive, 4);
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
  protected String mAlertDialogTitleTxt;

  @Nullable
  protected String mNegativeButtonString;

  @Nullable
  protected CustomAlertDialog mAlertDialogListener;

  @Nullable
  protected String mPositiveButtonString;

  @Nullable
  protected String mMsgAlert;

  public CustomAlertdialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
  }

  private CustomAlertdialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.titleView = (TextView) bindings[1];
    this.messageView = (TextView) bindings[2];
    this.negativeButton = (Button) bindings[3];
    this.positiveButton = (Button) bindings[4];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static CustomAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertdialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.custom_alertdialog, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static CustomAlertdialogBinding bind(@NonNull View view) {
    CustomAlertdialogBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new CustomAlertdialogBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  public void setAlertDialogTitleTxt(@Nullable String alertDialogTitleTxt) {
    this.mAlertDialogTitleTxt = alertDialogTitleTxt;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Nullable
  public String getAlertDialogTitleTxt() {
    return mAlertDialogTitleTxt;
  }

  public void setNegativeButtonString(@Nullable String negativeButtonString) {
    this.mNegativeButtonString = negativeButtonString;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    requestRebind();
  }

  @Nullable
  public String getNegativeButtonString() {
    return mNegativeButtonString;
  }

  public void setAlertDialogListener(@Nullable CustomAlertDialog alertDialogListener) {
    this.mAlertDialogListener = alertDialogListener;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    requestRebind();
  }

  @Nullable
  public CustomAlertDialog getAlertDialogListener() {
    return mAlertDialogListener;
  }

  public void setPositiveButtonString(@Nullable String positiveButtonString) {
    this.mPositiveButtonString = positiveButtonString;
    synchronized (this) {
      this.dirtyFlags |= 8L;
    }
    requestRebind();
  }

  @Nullable
  public String getPositiveButtonString() {
    return mPositiveButtonString;
  }

  public void setMsgAlert(@Nullable String msgAlert) {
    this.mMsgAlert = msgAlert;
    synchronized (this) {
      this.dirtyFlags |= 16L;
    }
    requestRebind();
  }

  @Nullable
  public String getMsgAlert() {
    return mMsgAlert;
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x21L) != 0) {
      titleView.setText(mAlertDialogTitleTxt);
      titleView.setVisibility(mAlertDialogTitleTxt == null || mAlertDialogTitleTxt.isEmpty() ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      negativeButton.setText(mNegativeButtonString);
      negativeButton.setVisibility(mNegativeButtonString == null || mNegativeButtonString.isEmpty() ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      final app.analytics3.CustomAlertDialog h = mAlertDialogListener;
      negativeButton.setOnClickListener(h == null ? null : v -> h.onNegativeClicked());
      positiveButton.setOnClickListener(h == null ? null : v -> h.onPositiveClicked());
    }
    if ((dirtyFlags & 0x28L) != 0) {
      positiveButton.setText(mPositiveButtonString);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      messageView.setText(mMsgAlert);
    }
  }
}
