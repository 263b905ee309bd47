/*
 * Binds the address form layout by mapping six slots of the view tree, casting the plain views and
 * wrapping the toolbar and loader slots in their own bindings, then marking itself dirty. The
 * layout declares no variables, so a rebind only resets the dirty flag and writes nothing to the
 * views. The fields give the screen typed handles to the content column, the Compose host and the
 * overlays.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.address.R;

/**
 * Binds layout add_address_form: the address form: toolbar, the form drawn in Compose, and the loader over it. Views are found by id; the root carries the tag
 * layout/add_address_form_0 that the mapper checks.
 */
public class AddAddressFormBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Slot 0 is the root, found by its tag rather than an id; slots 1 to 5 follow this map and
    // must agree with the indexes read in the private constructor.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.content_layout, 1);
    VIEW_IDS.put(R.id.toolbar_layout, 2);
    VIEW_IDS.put(R.id.compose_view, 3);
    VIEW_IDS.put(R.id.progress_bar, 4);
    VIEW_IDS.put(R.id.loading_layout, 5);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AddressToolbarTitleBinding toolbarLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final AddressLoadingOverlayBinding loadingLayout;

  public AddAddressFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
  }

  private AddAddressFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.contentLayout = (LinearLayout) bindings[1];
    // The toolbar and loading slots are included layouts, so their views are handed to those
    // bindings' bind methods; AddressLoadingOverlayBinding.bind throws NullPointerException naming
    // loading_overlay if that child is absent.
    this.toolbarLayout = AddressToolbarTitleBinding.bind((View) bindings[2]);
    this.composeView = (ComposeView) bindings[3];
    this.progressBar = (FrameLayout) bindings[4];
    this.loadingLayout = AddressLoadingOverlayBinding.bind((View) bindings[5]);
    // Clearing the root's layout tag and then calling setRootTag records this binding on the root
    // view, so that view maps back to this instance.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static AddAddressFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil inflates add_address_form and returns the binding the library creates for
    // that layout's root tag.
    return DataBindingUtil.inflate(inflater, R.layout.add_address_form, root, attachToRoot);
  }

  /**
   * Starts at -1 and is set to 1 by invalidateAll in the constructor; executeBindings brings it
   * back to 0, which is when hasPendingBindings turns false.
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
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
