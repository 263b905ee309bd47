/*
 * Binds one row of the calling-code list. mapBindings fills a four-slot array from the inflated
 * row, and the constructor casts the slots into fields. setItem, called directly or through
 * setVariable, stores the item, sets the dirty bit and requests a rebind. The next executeBindings
 * copies the item's name and calling code into the two text views; the flag ImageView is exposed
 * but not set here.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import model.CountryCodeItem;

/**
 * Binds country_calling_code_list_item, a row of the calling-code picker: the country's flag, name and calling code (the item variable).
 */
public class CountryCallingCodeListItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // The row includes no other layouts.
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other views by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.iv_country_flag, 1);
    VIEW_IDS.put(R.id.tv_country_name, 2);
    VIEW_IDS.put(R.id.tv_calling_code, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvCallingCode;

  @Nullable
  protected CountryCodeItem item;

  public CountryCallingCodeListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus the three ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private CountryCallingCodeListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.ivCountryFlag = (ImageView) bindings[1];
    this.tvCountryName = (TextView) bindings[2];
    this.tvCallingCode = (TextView) bindings[3];
    // Drops the tag that marked the root as slot 0 once mapping is done.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static CountryCallingCodeListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.country_calling_code_list_item, root, attachToRoot);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll lowers it to 1.
   */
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

  public void setItem(@Nullable CountryCodeItem item) {
    this.item = item;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    super.requestRebind();
  }

  @Nullable
  public CountryCodeItem getItem() {
    return item;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only this id is accepted; any other id returns false and leaves the binding unchanged, and a
    // value that is not a CountryCodeItem throws ClassCastException.
    if (variableId == 173) {
      setItem((CountryCodeItem) variable);
      return true;
    }
    return false;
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
    // Read once into a local, so both texts come from the same item even if setItem runs during
    // binding.
    model.CountryCodeItem current = item;
    // With a null item both text views keep whatever text they showed before, for example from a
    // recycled row.
    if (current != null) {
      tvCountryName.setText(current.getName());
      tvCallingCode.setText(current.getCallingCode());
    }
  }
}
