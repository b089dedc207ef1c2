// Stand-in for com.takisoft.fix:preference-v7's PreferenceFragmentCompatDividers, which no
// registry serves: a PreferenceFragmentCompat with only the members the app calls.
package com.takisoft.fix.support.v7.preference;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class PreferenceFragmentCompatDividers extends PreferenceFragmentCompat {

    public abstract void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferencesFix(savedInstanceState, rootKey);
    }

    /**
     * Sets which dividers the list draws: 0 draws none; any other flags keep the theme's
     * dividers between preferences.
     */
    public void setDividerPreferences(int flags) {
        if (flags == 0) setDivider(null);
    }
}
