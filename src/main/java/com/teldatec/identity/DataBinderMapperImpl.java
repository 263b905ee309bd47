/*
 * Maps the module's five layouts to their binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a local index through a sparse array. It then
 * checks the root view's tag against the one tag each layout accepts and builds the matching
 * binding. getLayoutId goes the other way, from a tag string to the resource id, through a nested
 * map. collectDependencies adds the base adapters mapper.
 */
package com.teldatec.identity;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldatec.identity.databinding.ActivityLanguageCountrySelectorBinding;
import com.teldatec.identity.databinding.FragmentCountryAndLanguageSelectorBinding;
import com.teldatec.identity.databinding.FragmentSelectCountryBinding;
import com.teldatec.identity.databinding.ItemCountryBinding;
import com.teldatec.identity.databinding.ItemLanguageBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinder mapper for the layouts of the identity module (the country and language choice).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout ids run from 1 with no gaps; 0 means "not a layout of this module".
     */
    private static final int LAYOUT_ACTIVITYLANGUAGECOUNTRYSELECTOR = 1;

    private static final int LAYOUT_FRAGMENTCOUNTRYANDLANGUAGESELECTOR = 2;

    private static final int LAYOUT_FRAGMENTSELECTCOUNTRY = 3;

    private static final int LAYOUT_ITEMCOUNTRY = 4;

    private static final int LAYOUT_ITEMLANGUAGE = 5;

    /**
     * Keyed by layout resource id with the local index 1 to 5 as value.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_country_selector, LAYOUT_ACTIVITYLANGUAGECOUNTRYSELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_country_and_language_selector, LAYOUT_FRAGMENTCOUNTRYANDLANGUAGESELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_country, LAYOUT_FRAGMENTSELECTCOUNTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country, LAYOUT_ITEMCOUNTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language, LAYOUT_ITEMLANGUAGE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key that was never put, so a layout of another module
        // gives 0, skips the switch and ends in a null result.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root without a tag cannot be matched to a layout variant, so this throws instead
            // of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYLANGUAGECOUNTRYSELECTOR: {
                    // Each layout accepts only its "_0" tag; any other tag, for example one from a
                    // different layout's root, throws IllegalArgumentException with the tag
                    // received.
                    if ("layout/activity_language_country_selector_0".equals(tag)) {
                        return new ActivityLanguageCountrySelectorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_language_country_selector is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCOUNTRYANDLANGUAGESELECTOR: {
                    if ("layout/fragment_country_and_language_selector_0".equals(tag)) {
                        return new FragmentCountryAndLanguageSelectorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_country_and_language_selector is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSELECTCOUNTRY: {
                    if ("layout/fragment_select_country_0".equals(tag)) {
                        return new FragmentSelectCountryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_country is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCOUNTRY: {
                    if ("layout/item_country_0".equals(tag)) {
                        return new ItemCountryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLANGUAGE: {
                    if ("layout/item_language_0".equals(tag)) {
                        return new ItemLanguageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller this mapper has no binding for the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // InnerLayoutIdLookup is first touched here, so its map is filled on the first call rather
        // than when this mapper's class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0, the "_all" id, has a name here; any other id gives null.
        return id == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base adapters mapper is returned as a dependency, so its layouts can be resolved
        // alongside this module's.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerLayoutIdLookup {
        /**
         * Sized for the five tags it holds.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            // The keys are the exact tag strings that getDataBinder accepts, so a tag resolved
            // here leads to a binding there for the same layout.
            sKeys.put("layout/activity_language_country_selector_0", R.layout.activity_language_country_selector);
            sKeys.put("layout/fragment_country_and_language_selector_0", R.layout.fragment_country_and_language_selector);
            sKeys.put("layout/fragment_select_country_0", R.layout.fragment_select_country);
            sKeys.put("layout/item_country_0", R.layout.item_country);
            sKeys.put("layout/item_language_0", R.layout.item_language);
        }
    }
}
