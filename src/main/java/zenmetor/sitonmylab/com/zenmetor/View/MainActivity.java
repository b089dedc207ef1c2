package zenmetor.sitonmylab.com.zenmetor.View;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import zenmetor.sitonmylab.com.zenmetor.Helper.FragmentHelper;
import zenmetor.sitonmylab.com.zenmetor.R;

/**
 * Hosts the screens in R.id.fragment, under a shared toolbar and above a shared FAB.
 */
public class MainActivity extends AppCompatActivity {

    public AppBarLayout mAppBar;
    public FloatingActionButton mFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        mAppBar = findViewById(R.id.app_bar);
        mFab = findViewById(R.id.fab);

        // show the back arrow on the settings screen; MainActivityFragment hides it again
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof SettingsFragment) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }, false);

        // the fragment manager restores the current screen itself after a configuration change
        if (savedInstanceState == null) {
            FragmentHelper.loadMainFragment(getSupportFragmentManager());
        }
    }

    @Override
    public void onBackPressed() {
        // back on a sub-screen returns to the list; on the list it leaves the app
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MainActivityFragment) {
            super.onBackPressed();
        } else {
            FragmentHelper.loadMainFragment(getSupportFragmentManager());
        }
    }
}
