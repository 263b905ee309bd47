/*
 * Binding for the new-card input group. It finds its views by id, binds the nested save row as its
 * own binding, and keeps two optional length caps that it turns into input filters. Each setter
 * stores its value, sets its own dirty bit and asks for a rebind. executeBindings then takes and
 * clears the mask under the lock and applies only the caps whose bit, or the full-rebind bit, is
 * set.
 */
package databinding;

import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefour.instore.ui.customview.InstoreCardExpirationDateView;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout view_new_card_fields, included in view_new_card as card_fields: the card number,
 * name, expiry, CVV and nickname inputs, the type and scan icons and the save-card row. The two
 * variables cap the card number and CVV lengths.
 */
public class NewCardFieldsBinding extends ViewDataBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText cardNumberInput;

  @NonNull
  public final AppCompatImageView cardTypeIcon;

  @NonNull
  public final AppCompatImageView scanIcon;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final InstoreCardExpirationDateView expiryInput;

  @NonNull
  public final AppCompatEditText cvvInput;

  @NonNull
  public final AppCompatEditText nickName;

  @NonNull
  public final NewCardSaveBinding saveCard;

  @Nullable
  private Integer cardNumberMaxLength;

  @Nullable
  private Integer cvvMaxLength;

  private NewCardFieldsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) root;
    this.cardNumberInput = root.findViewById(R.id.card_number_input);
    this.cardTypeIcon = root.findViewById(R.id.card_type_icon);
    this.scanIcon = root.findViewById(R.id.scan_icon);
    this.nameInput = root.findViewById(R.id.name_input);
    this.expiryInput = root.findViewById(R.id.expiry_input);
    this.cvvInput = root.findViewById(R.id.cvv_input);
    this.nickName = root.findViewById(R.id.nick_name);
    // The save row is a nested include, so it gets its own NewCardSaveBinding over the save_card
    // view rather than separate fields here.
    this.saveCard = NewCardSaveBinding.bind(bindingComponent, root.findViewById(R.id.save_card));
    setRootTag(root);
    // Sets the mask to 0x4, so the first rebind applies whichever caps are already set.
    invalidateAll();
  }

  /** Binds the included card_fields view of view_new_card. */
  @NonNull
  static NewCardFieldsBinding bind(DataBindingComponent bindingComponent, @NonNull View view) {
    return new NewCardFieldsBinding(bindingComponent, view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public void setCardNumberMaxLength(@Nullable Integer cardNumberMaxLength) {
    // Calls made before a pending rebind runs just add bits, and both caps are then applied in one
    // pass.
    this.cardNumberMaxLength = cardNumberMaxLength;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setCvvMaxLength(@Nullable Integer cvvMaxLength) {
    this.cvvMaxLength = cvvMaxLength;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  /** Bit 1 the card number length, bit 2 the CVV length, bit 3 a full rebind. */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 0x4L;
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
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // 0x5 is the card-number bit plus the full-rebind bit. For example, after only
    // setCvvMaxLength(3) the mask is 0x2. Since 0x2 & 0x5 is 0, this filter is left alone, while
    // 0x2 & 0x6 is 2 below, so the CVV gets LengthFilter(3). A null cap leaves the current filters
    // as they are.
    if ((dirtyFlags & 0x5L) != 0 && cardNumberMaxLength != null) {
      // setFilters replaces the whole filter array, so any other filter on this field is dropped.
      cardNumberInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(cardNumberMaxLength)});
    }
    if ((dirtyFlags & 0x6L) != 0 && cvvMaxLength != null) {
      cvvInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(cvvMaxLength)});
    }
  }
}
