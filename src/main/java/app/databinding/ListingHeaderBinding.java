/*
 * Binds the listing_header layout, a linear layout holding one text view for the listing's name.
 * The public constructor has mapBindings walk the inflated tree into a two-slot array, root then
 * text view. The private constructors store the view, clear the root's layout tag and mark the
 * binding dirty. With no variables or observed fields, a rebind pass only clears the dirty flag.
 * The static inflate and bind methods go through the data binding library with this layout's id.
 */
package app.databinding;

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
import com.jalladex.carrefouruae.R;

/**
 * The header of a named listing: the listing's name. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class ListingHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView listingNameText;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.listing_name_text, 1);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public ListingHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 2 is the root in slot 0 plus the one id mapped to slot 1; adding an id to VIEW_IDS
    // needs this count raised with it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
  }

  private ListingHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    this(bindingComponent, root, 0,
        (TextView) bindings[1]);
    ((LinearLayout) bindings[0]).setTag(null);
    // With the layout tag cleared above, the root now carries this binding instead, so a later
    // bind or getBinding on the same view finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment, not OR: only bit 1 is used, so a full rebind replaces whatever was pending.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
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
    synchronized (this) {
      // Clearing under the same lock as invalidateAll keeps hasPendingBindings false until the
      // next invalidate; there is nothing else to push.
      this.dirtyFlags = 0;
    }
  }

  private ListingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView listingNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listingNameText = listingNameText;
  }

  @NonNull
  public static ListingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.listing_header and hands the root to the library's binding
    // mapper instead of calling a constructor here directly.
    return ViewDataBinding.<ListingHeaderBinding>inflateInternal(inflater, R.layout.listing_header, root, attachToRoot, component);
  }

  @NonNull
  public static ListingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListingHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListingHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListingHeaderBinding) bind(component, view, R.layout.listing_header);
  }
}
