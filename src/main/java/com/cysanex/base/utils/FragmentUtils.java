/*
 * Static helpers that commit fragment transactions into a view container and read the layout
 * direction from a context's configuration.
 */
package com.cysanex.base.utils;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * Adds the fragment under the tag without a back stack entry, so pressing back does not undo
     * the add; the commit runs asynchronously.
     */
    public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        fragmentManager.beginTransaction().add(containerId,
                fragment, tag).disallowAddToBackStack().commit();
    }

    /**
     * A null addToBackStack commits the replace without a back stack entry; any other value
     * becomes the entry's name.
     */
    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag, String addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack != null) {
            transaction.addToBackStack(addToBackStack);
        }
        transaction.commit();
    }

    public static boolean isRtlLayout(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
