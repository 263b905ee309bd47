/*
 * Binds the basket sort toolbar, whose views are found by id through a slot table, and carries two
 * string variables shown in its texts. Creating the binding maps the views, tags the root and
 * marks it dirty. Each setter stores its value, raises a dirty bit and requests a rebind.
 * executeBindings then clears the flags and writes both strings to their text views. bind reuses a
 * binding already tagged on the view, so a root gets at most one binding through bind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.fendemex.R;

/**
 * Binds layout layout_basket_sort_toolbar: the Scan & Go basket's toolbar: the scan button, the store title and the sort option. Views are found by id; the root carries the tag layout/layout_basket_sort_toolbar_0 that the
 * mapper checks.
 */
public class BasketSortToolbarBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // The values are the array slots mapBindings fills, from 1 to 3; slot 0 holds the root, which
    // is found by its tag.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.basket_scan, 1);
    VIEW_IDS.put(R.id.title_text, 2);
    VIEW_IDS.put(R.id.textview_toolbar_option_menu, 3);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView basketScan;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView textviewToolbarOptionMenu;

  public BasketSortToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the array length, one more than the highest slot in VIEW_IDS.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private BasketSortToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The casts follow the layout's view types; a mismatch throws ClassCastException.
    this.rootView = (LinearLayout) bindings[0];
    this.basketScan = (ImageView) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.textviewToolbarOptionMenu = (TextView) bindings[3];
    // Removes the layout tag from the root after mapping, before setRootTag stores this binding on
    // it.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static BasketSortToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketSortToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.inflate asks the mapper for the binding of this layout id, so the layout
    // must be registered there.
    return DataBindingUtil.inflate(inflater, R.layout.layout_basket_sort_toolbar, root, attachToRoot);
  }

  /** Binds a view inflated from this layout (an include's root). */
  @NonNull
  public static BasketSortToolbarBinding bind(@NonNull View view) {
    // getBinding returns the binding that setRootTag stored on the view, so binding the same root
    // twice returns one shared object, without mapping it again.
    BasketSortToolbarBinding existing = DataBindingUtil.getBinding(view);
    return existing != null ? existing : new BasketSortToolbarBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  /** One bit a variable, the highest bit a full rebind. */
  private long dirtyFlags = -1L;

  /**
   * Shown in titleText on each rebind, and null until setTitle is called.
   */
  @Nullable
  private String mTitle;

  /**
   * Shown in textviewToolbarOptionMenu on each rebind.
   */
  @Nullable
  private String mOptionText;

  public void setTitle(@Nullable String title) {
    // The value is stored before the flag is raised, so a rebind that the flag triggers reads the
    // new title.
    this.mTitle = title;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it at once, so several setter
    // calls in a row lead to one view update.
    requestRebind();
  }

  public void setOptionText(@Nullable String optionText) {
    this.mOptionText = optionText;
    synchronized (this) {
      // Raises the same bit as setTitle; since executeBindings writes both texts whatever bits are
      // set, either setter updates both views.
      this.dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets the flags to 1 in place of any earlier bits; any value other than 0 counts as
      // pending.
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

  /** No variable is known by id: the screens set them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false tells the framework the variable id was not taken, so values must come
    // through setTitle and setOptionText.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Changes to observed fields never lead to a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared under the lock before the views are written, so a setter that runs
    // meanwhile raises a bit again and gets its own rebind.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    // A null title is allowed here; TextView.setText shows it as empty text.
    titleText.setText(mTitle);
    textviewToolbarOptionMenu.setText(mOptionText);
  }
}
