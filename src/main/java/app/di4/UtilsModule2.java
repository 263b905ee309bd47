/*
 * Builds a new BaseSharedPreferences around the given Context on every call.
 */
package app.di4;

import android.content.Context;

import com.cysanex.base.utils.BaseSharedPreferences;

public class UtilsModule2 {

    BaseSharedPreferences createUtils(Context context) {
        return new BaseSharedPreferences(context);
    }

}
