/*
 * Process-wide string store over a private SharedPreferences file. getSingletonInstance builds the
 * one instance on first call and returns it afterwards, so only the first context passed is used.
 * Writes use commit and finish before returning; getValue gives an empty string for a missing key,
 * and isSet reports only whether the "image" key exists.
 */
package alraro.rs24news;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveProfileImage {
    private SharedPreferences sharedpreferences;
    private static SaveProfileImage singletonInstance;

    private SaveProfileImage(Context context) {
        sharedpreferences = context.getSharedPreferences("maimData", Context.MODE_PRIVATE);
    }

    public static SaveProfileImage getSingletonInstance(Context context) {
        if (singletonInstance == null) {
            singletonInstance = new SaveProfileImage(context);
        }
        return singletonInstance;
    }

    public void setValue(String key, String value) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, value).commit();
    }

    public String getValue(String key) {
        return sharedpreferences.getString(key, "");
    }

    public void clear() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.clear().commit();
    }

    public Boolean isSet() {
        return sharedpreferences.contains("image");
    }

}
