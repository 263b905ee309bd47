/*
 * Holds the views of the choose-location layout, found once at construction: the root, the toolbar
 * wrapped in its own binding and the Compose view. No variables or observed fields are bound, so a
 * rebind only clears the dirty flag.
 */
package com.jalladex.carrefouruae.address.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import databinding.AddressToolbarCloseBinding;

import com.jalladex.carrefouruae.address.R;

/**
 * Binds layout fragment_choose_location: the choose-location screen: the toolbar with its close button over the map screen drawn in Compose. Views are found by id; the root carries the tag
 * layout/fragment_choose_location_0 that the mapper checks.
 */
public class FragmentChooseLocationBinding extends ViewDataBinding {

  /**
   * Maps view ids to slots of the bindings array; slot 0 is left for the root view.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.compose_view, 2);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddressToolbarCloseBinding toolbar;

  @NonNull
  public final ComposeView composeView;

  public FragmentChooseLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the size of the bindings array: the root plus the two ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private FragmentChooseLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (LinearLayout) bindings[0];
    // bindings[1] is the included toolbar layout's root view; bind wraps it so that layout's own
    // views are reachable through toolbar.
    this.toolbar = AddressToolbarCloseBinding.bind((View) bindings[1]);
    this.composeView = (ComposeView) bindings[2];
    // Clears the layout tag from the root once the views are found; setRootTag then records this
    // binding on the root, where DataBindingUtil.getBinding can find it.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentChooseLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_choose_location, root, attachToRoot);
  }

  /**
   * Starts with every bit set. invalidateAll narrows it to 1 and executeBindings clears it, so
   * hasPendingBindings stays true until the first rebind has run.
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
