package zenmetor.sitonmylab.com.zenmetor.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import zenmetor.sitonmylab.com.zenmetor.Adapter.TagGroupsAdapter;

public class PreferenceHelper {

    /*
    loading preferences related to sorting
     */

    private static final String PREF_CURRENTSORT="currentsort";






    //get preference for current sorting mode

    public static int getCurrentSort(Context context){
        //get sorting mode from preferences
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to SORT_BY_NAME. A saved value is returned unchecked, so sort() may receive any
        // int.
        return preferences.getInt(PREF_CURRENTSORT, TagGroupsAdapter.SORT_BY_NAME);
    }

    //save the new sorting mode
    public static void setCurrentSort(Context context,int sort){
        //save sorting mode
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt(PREF_CURRENTSORT,sort);
        // apply() writes to disk in the background, but getCurrentSort sees the new value at once.
        editor.apply();
    }





}
