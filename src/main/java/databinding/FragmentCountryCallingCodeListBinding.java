/*
 * Gives typed access to the search field, the country list and the no-results text of an inflated
 * calling-code picker layout. The constructor maps four slots, keeps the views, frees the root's
 * tag, stores the binding on the root and requests a first pass, which only clears the dirty flags
 * since the layout binds no data.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_country_calling_code_list, the calling-code picker sheet: the search field, the list of countries and the no-results text.
 */
public class FragmentCountryCallingCodeListBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other views by their ids.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.et_search, 1);
    VIEW_IDS.put(R.id.rv_countries, 2);
    VIEW_IDS.put(R.id.tv_no_results, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvCountries;

  @NonNull
  public final TextView tvNoResults;

  public FragmentCountryCallingCodeListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 4: the root plus the three views that VIEW_IDS places in slots 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  private FragmentCountryCallingCodeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.etSearch = (EditText) bindings[1];
    this.rvCountries = (RecyclerView) bindings[2];
    this.tvNoResults = (TextView) bindings[3];
    // The root's layout tag was only needed for mapping; clearing it frees the plain tag, and
    // setRootTag stores the binding under its own key.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentCountryCallingCodeListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_country_calling_code_list, root, attachToRoot);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 1 before any
   * pass runs.
   */
  private long dirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit marks that a pass is due; there are no variable bits.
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
