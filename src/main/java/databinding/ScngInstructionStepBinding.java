/*
 * Binds one instruction step row and carries three strings (label, instruction text and detail)
 * into its three text views. Each setter stores its value, ORs in its own bit (1, 2 or 4) and
 * requests a rebind; invalidateAll sets bit 8 for a full rebind. executeBindings takes and clears
 * the flags under the lock, then updates only the views whose own bit or the full-rebind bit is
 * set, so changing one string leaves the other two views untouched.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout scng_instruction_step: one numbered step of a Scan & Go instruction list: its label, text and an optional detail line. Views are found by id; the root carries the tag layout/scng_instruction_step_0 that the
 * mapper checks.
 */
public class ScngInstructionStepBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Slots 1 to 3 receive the label, instruction and detail views; slot 0 is the root.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.step_label, 1);
    VIEW_IDS.put(R.id.instruction_text, 2);
    VIEW_IDS.put(R.id.detail, 3);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepLabelView;

  @NonNull
  public final TextView instructionTextView;

  @NonNull
  public final TextView detail;

  @Nullable
  protected String mStepLabel;

  @Nullable
  protected String mInstructionText;

  @Nullable
  protected String mDetailText;

  public ScngInstructionStepBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private ScngInstructionStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    this.stepLabelView = (TextView) bindings[1];
    this.instructionTextView = (TextView) bindings[2];
    this.detail = (TextView) bindings[3];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ScngInstructionStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScngInstructionStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.scng_instruction_step, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static ScngInstructionStepBinding bind(@NonNull View view) {
    ScngInstructionStepBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new ScngInstructionStepBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  public void setStepLabel(@Nullable String stepLabel) {
    this.mStepLabel = stepLabel;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Nullable
  public String getStepLabel() {
    return mStepLabel;
  }

  /**
   * Bit 2 belongs to the instruction text alone; sharing a bit with another setter would make
   * executeBindings refresh the wrong view.
   */
  public void setInstructionText(@Nullable String instructionText) {
    this.mInstructionText = instructionText;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    requestRebind();
  }

  @Nullable
  public String getInstructionText() {
    return mInstructionText;
  }

  public void setDetailText(@Nullable String detailText) {
    this.mDetailText = detailText;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    requestRebind();
  }

  @Nullable
  public String getDetailText() {
    return mDetailText;
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 8 rather than OR-ing drops any pending single bits, which does no harm because
      // all three masks in executeBindings include 8.
      this.dirtyFlags = 8L;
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
      // Reading and zeroing happen in one synchronized block, so a setter running at the same time
      // either lands before the copy or sets a fresh bit for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Each mask pairs a variable bit with the full-rebind bit 8: 0x9 = 1|8, 0xa = 2|8, 0xc = 4|8.
    // For example, calling only setDetailText leaves the flags at 4, and only 4 & 0xc is non-zero,
    // so just detail is set. After invalidateAll, the flags are 8, which matches all three masks.
    if ((dirtyFlags & 0x9L) != 0) {
      stepLabelView.setText(mStepLabel);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      instructionTextView.setText(mInstructionText);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      detail.setText(mDetailText);
    }
  }
}
