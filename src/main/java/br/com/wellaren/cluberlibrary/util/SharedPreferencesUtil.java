/*
 * Opens the private SharedPreferences file named after the package, so callers of this method
 * share one store.
 */
package br.com.wellaren.cluberlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static SharedPreferences getAppSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
