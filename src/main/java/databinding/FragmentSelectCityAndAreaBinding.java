/*
 * Gives typed access to the title, the two spinners, the progress bar and the confirm button of an
 * inflated city-and-area layout. The constructor maps six slots, keeps the five id'd views, frees
 * the root's tag, stores the binding on the root and requests a first pass. The layout binds no
 * data, so every pass only clears the dirty flag; spinner contents, visibility and clicks are not
 * set here.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalladex.carrefouruae.R;

/**
 * Binds layout fragment_select_city_and_area: the city and area picker: the two lists, the confirm button and a loader while the cities load.
 * The app's mapper builds it for that layout.
 */
public class FragmentSelectCityAndAreaBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other views by their ids.
    VIEW_IDS = new SparseIntArray();
    // Slots run 1 to 5 in the order the fields are assigned below; slot 0 is the root.
    VIEW_IDS.put(R.id.title_text, 1);
    VIEW_IDS.put(R.id.city_spinner, 2);
    VIEW_IDS.put(R.id.area_spinner, 3);
    VIEW_IDS.put(R.id.progress_bar, 4);
    VIEW_IDS.put(R.id.confirm_button, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Spinner citySpinner;

  @NonNull
  public final Spinner areaSpinner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button confirmButton;

  public FragmentSelectCityAndAreaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array size: five id'd views plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
  }

  private FragmentSelectCityAndAreaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.titleText = (TextView) bindings[1];
    this.citySpinner = (Spinner) bindings[2];
    this.areaSpinner = (Spinner) bindings[3];
    this.progressBar = (ProgressBar) bindings[4];
    // Each cast must match the view type in the layout; a mismatch throws ClassCastException while
    // the binding is built.
    this.confirmButton = (Button) bindings[5];
    this.mboundView0.setTag(null);
    // Stores the binding on the root so DataBindingUtil.getBinding can return it for that view.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentSelectCityAndAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCityAndAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_select_city_and_area, parent, attachToParent);
  }

  @NonNull
  public static FragmentSelectCityAndAreaBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view's layout maps to another binding class.
    return (FragmentSelectCityAndAreaBinding) DataBindingUtil.bind(rootView);
  }

  /**
   * Every bit set at first, replaced by 1 in the constructor's invalidateAll before any pass.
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
      // True only between an invalidateAll and the next pass.
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is reported as not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only the flags are cleared: nothing is bound from data.
      this.dirtyFlags = 0;
    }
  }
}
