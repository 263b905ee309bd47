/*
 * Maps this module's two data-binding layouts to their binding classes for the data-binding
 * runtime. getDataBinder turns a resource id into a local index through layoutIdByResource, and
 * the view's tag, which must name the layout's "_0" variant, then picks the binding class.
 * getLayoutId goes the other way, from tag to resource id. The two inner lookup classes hold the
 * tag table and the single binding-variable name, and collectDependencies adds the base adapters'
 * mapper.
 */
package com.jalladex.carrefouruae.landeria;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.EdittextValidationLayoutBinding;
import landeria.binding.CustomErrorLayoutBinding;

/**
 * Binding mapper of the shared views module: its data-binding layouts and the binding classes
 * built for them (the validated input box, the error state that screens include). Other layouts return null, so the lookup falls through
 * to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_EDITTEXTVALIDATIONLAYOUT = 1;

  private static final int LAYOUT_CUSTOMERRORLAYOUT = 2;

  /**
   * Maps resource ids to local indexes. An id that is absent reads as 0, which getDataBinder
   * treats as a layout this module does not own.
   */
  private static final SparseIntArray layoutIdByResource = new SparseIntArray(2);

  static {
    layoutIdByResource.put(R.layout.edittext_validation_layout, LAYOUT_EDITTEXTVALIDATIONLAYOUT);
    layoutIdByResource.put(R.layout.custom_error_layout, LAYOUT_CUSTOMERRORLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdByResource.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // A view inflated from a binding layout carries its layout tag. Without a tag the binding
        // cannot be matched, so the call throws at once.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_EDITTEXTVALIDATIONLAYOUT: {
          // Only the "_0" tag is accepted. Any other tag on a known layout throws instead of
          // returning null.
          if ("layout/edittext_validation_layout_0".equals(tag)) {
            return new EdittextValidationLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edittext_validation_layout is invalid. Received: " + tag);
        }
        case LAYOUT_CUSTOMERRORLAYOUT: {
          if ("layout/custom_error_layout_0".equals(tag)) {
            return new CustomErrorLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_error_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper resolves no view-array lookup, whatever the layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; the SparseArray returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Loaded only on the first call to convertBrIdToString, because a nested class's static block
   * runs when the class is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/edittext_validation_layout_0", R.layout.edittext_validation_layout);
      sKeys.put("layout/custom_error_layout_0", R.layout.custom_error_layout);
    }
  }
}
