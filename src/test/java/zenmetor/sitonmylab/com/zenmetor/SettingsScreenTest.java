/*
 * Opens the settings screen through AppTestBase and taps its preferences by key. Each test checks
 * the dialog a preference shows, what it does to the ObjectBox store and which intent it starts.
 * tap() looks up the preference by the string resource that holds its key and idles after the
 * click. The navigation test also checks the FAB and the up arrow that MainActivity's fragment
 * callback turns on.
 */
package zenmetor.sitonmylab.com.zenmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;

import io.objectbox.Property;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup_;
import zenmetor.sitonmylab.com.zenmetor.View.MainActivityFragment;
import zenmetor.sitonmylab.com.zenmetor.View.SettingsFragment;

public class SettingsScreenTest extends AppTestBase {

    private void tap(int keyId) {
        // Valid only while settings fill the container; the cast fails on any other screen.
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        settings.findPreference(string(keyId)).performClick();
        idle();
    }

    private boolean upArrowShown() {
        // Reads the display-options bit that setDisplayHomeAsUpEnabled sets.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private void assertOnTheList() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MainActivityFragment);
        assertEquals(View.VISIBLE, activity.mFab.getVisibility());
        assertFalse(upArrowShown());
    }

    @Test
    public void settingsOpenWithoutTheFabAndUpOrBackReturnToTheList() {
        SettingsFragment settings = openSettings();
        assertNotEquals(View.VISIBLE, activity.mFab.getVisibility());
        assertTrue(upArrowShown());
        // The long-press switch starts out on.
        assertTrue(((SwitchPreferenceCompat) settings.findPreference("pref_longpress")).isChecked());

        // The home (up) item returns to the list just as Back does.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertOnTheList();

        tapMenu(R.id.action_settings);
        activity.onBackPressed();
        idle();
        assertOnTheList();
        // Back on the list falls through to the default handling, which finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAllEmptiesTheStore() {
        putGroup("a", "#x");
        putGroup("b", "#y");
        openSettings();
        tap(R.string.pref_deleteall_key);
        assertEquals(string(R.string.deleteall_success), dialogText());
        assertEquals(0, groups().count());
        assertEquals(0, tags().count());
    }

    @Test
    public void resetZerosEveryUseCounterAndKeepsTheRest() {
        long id = putGroup("a", "#x");
        TagGroup group = groups().get(id);
        group.setFav(true);
        // getTags raises a's use counters, as does the call on c below, so reset has non-zero
        // values to clear; b stays at zero.
        group.getTags(store());
        putGroup("b");
        groups().get(putGroup("c")).getTags(store());
        openSettings();
        tap(R.string.pref_personalization_reset_key);

        assertEquals(string(R.string.reset_success), dialogText());
        // Each property at index 3 to 13 of __ALL_PROPERTIES must be 0 in every group; the
        // property's name labels a failing assertion.
        for (Property counter : Arrays.copyOfRange(TagGroup_.__ALL_PROPERTIES, 3, 14)) {
            assertEquals(counter.name, 0, groups().query().notEqual(counter, 0).build().count());
        }
        // The name, the favourite flag and all three groups survive the reset.
        assertEquals("a", groups().get(id).getName());
        assertTrue(groups().get(id).isFav());
        assertEquals(3, groups().count());
    }

    @Test
    public void exportAndImportAreRefusedWithoutALicence() {
        putGroup("a");
        openSettings();
        for (int key : new int[]{R.string.pref_personalization_export_key, R.string.pref_personalization_import_key}) {
            tap(key);
            assertEquals(string(R.string.license_not), dialogText());
            // No sign-in screen is started for a result when the licence is missing.
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
    }

    @Test
    public void unlockOpensTheUnlockersStorePageOrElseItsWebPage() {
        openSettings();
        tap(R.string.pref_about_unlock_key);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The expected URI is the R.string.app_store format filled with R.string.app_unlocker.
        assertEquals(string(R.string.app_store, string(R.string.app_unlocker)), market.getDataString());

        // no store app here: only a browser takes the web page
        String web = string(R.string.app_store_web, string(R.string.app_unlocker));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException. The test therefore passes only if the unlock tap falls back
        // to the web URI when the store intent cannot start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.string.pref_about_unlock_key);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensTheAppsStorePage() {
        openSettings();
        tap(R.string.pref_about_rate_key);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(string(R.string.app_store, string(R.string.app_packagename)), market.getDataString());
    }

    @Test
    public void emailOpensAChooserForAMessageToTheApp() {
        openSettings();
        tap(R.string.pref_about_email_key);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(string(R.string.email_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(string(R.string.email_type), send.getType());
        // Exactly one recipient: the address from R.string.app_email.
        assertEquals(Arrays.asList(string(R.string.app_email)), Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }
}
