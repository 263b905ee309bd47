/*
 * Gives the address book screen typed access to the views of its layout. Inflation goes through
 * DataBindingUtil with the layout id. The public constructor gathers the views into an array using
 * the id table, and the private constructor casts each slot to its field. No expression is bound,
 * so the dirty flags only record whether a rebind is pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.Boolean;

import com.jalladex.carrefouruae.address.R;

/**
 * Binds layout activity_my_addresses: the address book: back button, the count and list of saved addresses, the add button, the error view and the loader. Views are found by id; the root carries the tag
 * layout/activity_my_addresses_0 that the mapper checks. The variables are only held for the screen.
 */
public class ActivityMyAddressesBinding extends ViewDataBinding {

  /**
   * This maps each view id to its slot in the bindings array. Slot 0 is the root, which has no
   * entry here, so the ids take slots 1 to 9.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.content_layout, 1);
    VIEW_IDS.put(R.id.back_button, 2);
    VIEW_IDS.put(R.id.my_addresses_layout, 3);
    VIEW_IDS.put(R.id.existing_addresses_count, 4);
    VIEW_IDS.put(R.id.addresses_recycler_view, 5);
    VIEW_IDS.put(R.id.add_address_button, 6);
    VIEW_IDS.put(R.id.error_layout, 7);
    VIEW_IDS.put(R.id.loader_layout_my_addresses, 8);
    VIEW_IDS.put(R.id.loader_include, 9);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout myAddressesLayout;

  @NonNull
  public final TextView existingAddressesCount;

  @NonNull
  public final RecyclerView addressesRecyclerView;

  @NonNull
  public final TextView addAddressButton;

  @NonNull
  public final View errorLayout;

  @NonNull
  public final FrameLayout loaderLayoutMyAddresses;

  @NonNull
  public final AddressLoaderImageBinding loaderInclude;

  @Nullable
  private Boolean mIsNewJourneySupported;

  public ActivityMyAddressesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size is 10: the root plus the nine ids in VIEW_IDS. It must grow with the table,
    // or the indexes below would run past the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
  }

  private ActivityMyAddressesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields. This layout observes none, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.contentLayout = (LinearLayout) bindings[1];
    this.backButton = (ImageView) bindings[2];
    this.myAddressesLayout = (LinearLayout) bindings[3];
    this.existingAddressesCount = (TextView) bindings[4];
    this.addressesRecyclerView = (RecyclerView) bindings[5];
    this.addAddressButton = (TextView) bindings[6];
    this.errorLayout = (View) bindings[7];
    this.loaderLayoutMyAddresses = (FrameLayout) bindings[8];
    // The included loader view in slot 9 is wrapped in its own binding, so its inner views can be
    // reached through loaderInclude.
    this.loaderInclude = AddressLoaderImageBinding.bind((View) bindings[9]);
    // The root's tag is cleared first, and setRootTag then ties this binding to the root view.
    this.rootView.setTag(null);
    setRootTag(root);
    // This marks the binding dirty and asks for the first rebind.
    invalidateAll();
  }

  @NonNull
  public static ActivityMyAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_my_addresses, root, attachToRoot);
  }

  public void setIsNewJourneySupported(@Nullable Boolean isNewJourneySupported) {
    // Setting the flag only stores it. Nothing is marked dirty and no rebind is requested, so no
    // view changes.
    this.mIsNewJourneySupported = isNewJourneySupported;
  }

  @Nullable
  public Boolean getIsNewJourneySupported() {
    return mIsNewJourneySupported;
  }

  /**
   * Any nonzero value means a rebind is pending. invalidateAll sets it to 1, and executeBindings
   * clears it to 0.
   */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    // Every read and write of dirtyFlags takes this binding's lock.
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

  /** No variable is known by id: the screen sets them through the setters. */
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
    // There are no expressions to evaluate, so running the bindings only clears the flags. After
    // that, hasPendingBindings returns false.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
