package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldatec.features.payment.R;

/**
 * Binds layout bottomsheet_card_more_option: a saved card's options, delete (option one) and make
 * default (option two). A restricted card (already the default) shows option two greyed out.
 * Views are found by id; the root carries the tag layout/bottomsheet_card_more_option_0 that the
 * mapper checks.
 */
public class BottomsheetCardMoreOptionBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.option_one, 1);
    VIEW_IDS.put(R.id.option_two, 2);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionOne;

  @NonNull
  public final TextView optionTwo;

  private boolean mRestricted;

  public BottomsheetCardMoreOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private BottomsheetCardMoreOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.optionOne = (TextView) bindings[1];
    this.optionTwo = (TextView) bindings[2];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setRestricted(boolean restricted) {
    this.mRestricted = restricted;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  public boolean getRestricted() {
    return mRestricted;
  }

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

  /** No variable is known by id: the sheet sets it through the setter. */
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
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if (flags != 0) {
      this.optionTwo.setEnabled(!mRestricted);
      this.optionTwo.setAlpha(mRestricted ? 0.4f : 1f);
    }
  }
}
