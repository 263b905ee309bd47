/*
 * Binds the two text views of the search-instead banner so callers can set their text directly,
 * and offers inflate and bind factories. Both factories hand the layout id
 * R.layout.search_instead_layout to base class helpers. The public constructor maps three slots,
 * with the root found by its tag and the texts by their ids. It then passes the texts to the
 * private field constructor and marks the binding dirty. Passes only zero the dirty flag, since
 * nothing is bound by expression.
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
 * The spell-correction banner over search results: the term the results are shown for, and the link to search the typed term instead. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class SearchInsteadLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView showingResultsText;

  @NonNull
  public final TextView searchInsteadText;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // No included layouts, so each slot is a plain view.
    INCLUDES = null;
    // Slot 0, the root, is found by its tag; the other slots by their ids.
    VIEW_IDS = new SparseIntArray();
    // Slot numbers must match the indexes cast in the private constructor: 1 is showingResultsText
    // and 2 is searchInsteadText.
    VIEW_IDS.put(R.id.showing_results_text, 1);
    VIEW_IDS.put(R.id.search_instead_text, 2);
  }

  /**
   * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
   */
  private long dirtyFlags = -1L;

  public SearchInsteadLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root and the two texts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
  }

  private SearchInsteadLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Delegates so both final text fields are assigned in one constructor; the 0 is the count of
    // observed local fields.
    this(bindingComponent, root, 0,
        (TextView) bindings[1],
        (TextView) bindings[2]);
    ((LinearLayout) bindings[0]).setTag(null);
    // Records this binding on the root, whose plain tag was cleared on the line above.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    // Has the base class schedule executeBindings, which here only zeroes the flags.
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
    // Returns false for every id; the banner takes no variables, so callers write the texts
    // themselves.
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

  /**
   * Takes the component as Object and passes it with the field count to the base constructor.
   */
  private SearchInsteadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView showingResultsText,
      TextView searchInsteadText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showingResultsText = showingResultsText;
    this.searchInsteadText = searchInsteadText;
  }

  @NonNull
  public static SearchInsteadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchInsteadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding for the new views.
    return ViewDataBinding.<SearchInsteadLayoutBinding>inflateInternal(inflater, R.layout.search_instead_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchInsteadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be measured against until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  public static SearchInsteadLayoutBinding bind(@NonNull View view) {
    // Uses the default component, as the two-argument inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SearchInsteadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from search_instead_layout; the cast expects
    // that layout's binding type.
    return (SearchInsteadLayoutBinding) bind(component, view, R.layout.search_instead_layout);
  }
}
