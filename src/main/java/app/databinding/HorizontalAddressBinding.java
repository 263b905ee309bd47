/*
 * Binds fragment_bottom_horizontal_sheet_address and exposes seven of its views as public fields
 * for callers to drive. The public constructor has mapBindings fill an eight-slot array from the
 * root using the id table, and the private constructor casts each slot to its field type in slot
 * order. There are no variables or observables, so the dirty flag is the only state: invalidateAll
 * sets it and executeBindings clears it.
 */
package app.databinding;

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
import app.address.view.AddressProgressView;

import com.jalladex.carrefouruae.R;

/**
 * Binds layout fragment_bottom_horizontal_sheet_address: the cart's address sheet: title, the count header that opens the add form, the saved addresses in a row, the add form's container and the loaders. Views are found by id; the root carries the tag
 * layout/fragment_bottom_horizontal_sheet_address_0 that the mapper checks.
 */
public class HorizontalAddressBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.content_layout, 1);
    VIEW_IDS.put(R.id.title_text_view, 2);
    VIEW_IDS.put(R.id.header_text_view, 3);
    VIEW_IDS.put(R.id.addresses_recycler_view, 4);
    VIEW_IDS.put(R.id.layout_add_address, 5);
    VIEW_IDS.put(R.id.loading_view, 6);
    // Slots 1 to 7 must match the casts of bindings[1] through bindings[7] in the private
    // constructor.
    VIEW_IDS.put(R.id.progress_view, 7);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final RecyclerView addressesRecyclerView;

  @NonNull
  public final FrameLayout layoutAddAddress;

  @NonNull
  public final AddressProgressView loadingView;

  @NonNull
  public final FrameLayout progressView;

  public HorizontalAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root plus the seven ids above; the includes table is passed as null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
  }

  private HorizontalAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root, found by its layout tag rather than by id.
    this.rootView = (FrameLayout) bindings[0];
    this.contentLayout = (LinearLayout) bindings[1];
    this.titleTextView = (TextView) bindings[2];
    this.headerTextView = (TextView) bindings[3];
    this.addressesRecyclerView = (RecyclerView) bindings[4];
    this.layoutAddAddress = (FrameLayout) bindings[5];
    this.loadingView = (AddressProgressView) bindings[6];
    this.progressView = (FrameLayout) bindings[7];
    // The root's tag is cleared, then setRootTag stores this binding on it.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static HorizontalAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.inflate returns a generic binding for the layout id, and the result is cast
    // to this class on return.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_horizontal_sheet_address, root, attachToRoot);
  }

  /**
   * Bit 1 means a full rebind; the initial -1 becomes 1 in the constructor.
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
      // True until executeBindings has cleared the flag.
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
    // No observable is registered, so change reports never start a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
