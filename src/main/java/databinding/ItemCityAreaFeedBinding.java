/*
 * Gives the row's name TextView as a field, found with findViewById on a root that must be a
 * LinearLayout, and gets instances through DataBindingUtil.inflate. With no variables the binding
 * methods do nothing: hasPendingBindings always reports false and executeBindings is empty, so the
 * rebind that invalidateAll requests has nothing to write.
 */
package databinding;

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
 * Binds item_city_area_feed: one city or area of the city/area picker's list, its name. It has no variables.
 */
public class ItemCityAreaFeedBinding extends ViewDataBinding {

  @NonNull
  public final TextView textName;
  @NonNull
  private final LinearLayout mboundView0;

  public ItemCityAreaFeedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The cast makes the constructor throw ClassCastException if the root is not a LinearLayout.
    this.mboundView0 = (LinearLayout) root;
    this.textName = root.findViewById(R.id.text_name);
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ItemCityAreaFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_city_area_feed, root, attachToRoot);
  }

  @Override
  public void invalidateAll() {
    // Only requests a rebind; there are no dirty flags to set.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
  }
}
