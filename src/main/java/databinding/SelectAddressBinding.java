/*
 * Gives typed access to the views of an address-choosing sheet and binds no data itself. It also
 * holds two nested layouts, each of which gets its own binding object. The constructor maps ten
 * slots, casts each one to its view type, and wraps the header and loader slots through their
 * binding classes' bind. It then attaches the binding to the root and marks it dirty.
 * executeBindings only clears that mark, so screens drive every view through the public fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.carrefouruae.address.R;

/**
 * Binds layout fragment_select_address_bottom_sheet: the sheet choosing the delivery address: header, the saved addresses, the add-new button, and the loader. Views are found by id; the root carries the tag
 * layout/fragment_select_address_bottom_sheet_0 that the mapper checks.
 */
public class SelectAddressBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Each id's value is its slot in the mapped array. Slot 0 is reserved for the tagged root, so
    // the count of 10 passed to mapBindings must stay one more than the highest slot.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.content_layout, 1);
    VIEW_IDS.put(R.id.header, 2);
    VIEW_IDS.put(R.id.delivery_addresses_title, 3);
    VIEW_IDS.put(R.id.layout_addresses, 4);
    VIEW_IDS.put(R.id.existing_addresses_title, 5);
    VIEW_IDS.put(R.id.addresses_recycler_view, 6);
    VIEW_IDS.put(R.id.add_new_address_button, 7);
    VIEW_IDS.put(R.id.loader_layout, 8);
    VIEW_IDS.put(R.id.loader, 9);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AddressSheetHeaderBinding header;

  @NonNull
  public final TextView deliveryAddressesTitle;

  @NonNull
  public final LinearLayout layoutAddresses;

  @NonNull
  public final TextView existingAddressesTitle;

  @NonNull
  public final RecyclerView addressesRecyclerView;

  @NonNull
  public final TextView addNewAddressButton;

  @NonNull
  public final FrameLayout loaderLayout;

  @NonNull
  public final AddressSheetLoaderBinding loader;

  public SelectAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
  }

  private SelectAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.contentLayout = (LinearLayout) bindings[1];
    // The header slot holds the root view of a nested layout, which is handed to that layout's own
    // binding class instead of being cast.
    this.header = AddressSheetHeaderBinding.bind((View) bindings[2]);
    this.deliveryAddressesTitle = (TextView) bindings[3];
    this.layoutAddresses = (LinearLayout) bindings[4];
    this.existingAddressesTitle = (TextView) bindings[5];
    this.addressesRecyclerView = (RecyclerView) bindings[6];
    this.addNewAddressButton = (TextView) bindings[7];
    this.loaderLayout = (FrameLayout) bindings[8];
    // As with the header, slot 9 becomes a nested binding rather than a plain view.
    this.loader = AddressSheetLoaderBinding.bind((View) bindings[9]);
    this.rootView.setTag(null);
    // Attaches this binding to the root, so library lookups on the root view return this instance.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static SelectAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout params and the view is not added to
    // it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_select_address_bottom_sheet, root, attachToRoot);
  }

  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // No variables exist, so bit 1 alone stands for a full rebind and replaces any pending bits.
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

  /** No variable is known by id: the screen sets them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so no field can ever report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is all a pass does; it turns hasPendingBindings false again and writes
      // no view.
      this.dirtyFlags = 0;
    }
  }
}
