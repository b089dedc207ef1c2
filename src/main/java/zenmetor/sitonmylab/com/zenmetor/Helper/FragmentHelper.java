/*
 * Swaps the screen in R.id.fragment for a new instance of the list, new-tag-group or settings
 * fragment. Each public method builds a fresh fragment and hands it to loadFragment, which
 * replaces whatever the container holds in one animated transaction. Nothing is added to the back
 * stack, so MainActivity.onBackPressed returns to the list by loading it again.
 */
package zenmetor.sitonmylab.com.zenmetor.Helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import zenmetor.sitonmylab.com.zenmetor.R;
import zenmetor.sitonmylab.com.zenmetor.View.MainActivityFragment;
import zenmetor.sitonmylab.com.zenmetor.View.NewTagGroupFragment;
import zenmetor.sitonmylab.com.zenmetor.View.SettingsFragment;

/**
 * Moves between the screens shown in MainActivity's R.id.fragment.
 */
public class FragmentHelper {

    public static void loadMainFragment(FragmentManager fragmentManager) {
        loadFragment(fragmentManager, new MainActivityFragment());
    }

    public static void loadNewTagGroupFragment(FragmentManager fragmentManager) {
        loadFragment(fragmentManager, new NewTagGroupFragment());
    }

    public static void loadSettingsFragment(FragmentManager fragmentManager) {
        loadFragment(fragmentManager, new SettingsFragment());
    }

    // the same animations as the adapter's edit button
    private static void loadFragment(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.fragment, fragment);
        // commit() schedules the transaction rather than running it at once, so the new fragment
        // is found in the container only after the main looper has run.
        fragmentTransaction.commit();
    }
}
