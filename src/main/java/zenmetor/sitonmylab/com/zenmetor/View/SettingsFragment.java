/*
 * Runs a settings screen from a preferences XML resource and attaches a click action to each
 * entry. The actions wipe or reset the tag groups in the app's ObjectBox store, export or import
 * them through Google Drive when licensed, open a store listing, or start an email. Export and
 * import both begin with Google Sign-In via startActivityForResult, and the request code that
 * comes back in onActivityResult decides which Drive operation runs. The Drive resource client and
 * the auto-managed GoogleApiClient are kept in fields; the API client is built at most once per
 * fragment instance and released in onDestroy.
 */
package zenmetor.sitonmylab.com.zenmetor.View;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.preference.Preference;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveResourceClient;
import com.takisoft.fix.support.v7.preference.PreferenceFragmentCompatDividers;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

import javax.annotation.Nullable;

import zenmetor.sitonmylab.com.zenmetor.Helper.ImportExportHelper;
import zenmetor.sitonmylab.com.zenmetor.Helper.LicenseHelper;
import zenmetor.sitonmylab.com.zenmetor.Model.App;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.R;

public class SettingsFragment extends PreferenceFragmentCompatDividers {

    /**
     * These request codes tell the two sign-in flows apart in onActivityResult, so they must stay
     * distinct.
     */
    private static final int REQUEST_CODE_SIGN_IN_EXPORT = 0;
    private static final int REQUEST_CODE_SIGN_IN_IMPORT = 1;

    /**
     * Rebuilt on every export or import click and used only to get the sign-in intent.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Reassigned after each successful sign-in, from the last signed-in account.
     */
    private DriveResourceClient mDriveResourceClient;
    /**
     * Stays null until the first successful export sign-in, then keeps its value so later exports
     * reuse it. onDestroy checks it before stopping auto-management.
     */
    private GoogleApiClient mGoogleApiClient;
    private final String LOG_TAG = this.getClass().getName();

    @Override
    public void onCreatePreferencesFix(@Nullable Bundle savedInstanceState, String rootKey) {
        // Each key looked up in onCreateView must exist in this resource, because the returned
        // preference is used directly.
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    /**
     * Listeners are attached to preferences that were already created from the XML, and then super
     * builds the list view. The host activity must be MainActivity because of the casts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The finally block applies the divider setting after super has built the view, and also
        // when an earlier step throws; the exception still propagates.
        try{
            // Set menu
            setHasOptionsMenu(true);

            // Hide FAB und expand toolbar
            ((MainActivity)getActivity()).mAppBar.setExpanded(true);
            ((MainActivity)getActivity()).mFab.hide();

            Preference prefDeleteAll = findPreference(getString(R.string.pref_deleteall_key));
            prefDeleteAll.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Removes all tag groups from the application-wide BoxStore before showing the
                    // confirmation.
                    TagGroup.removeAll(((App)getActivity().getApplication()).getBoxStore());
                    new RoundDialog(getContext(), R.string.deleteall_success).show();
                    return true;
                }
            });

            Preference prefReset = findPreference(getString(R.string.pref_personalization_reset_key));
            prefReset.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    BoxStore boxStore = ((App)getActivity().getApplication()).getBoxStore();
                    Box<TagGroup> tagGroupsBox = boxStore.boxFor(TagGroup.class);

                    // Loads every tag group, clears its metrics in memory, then writes the whole
                    // list back; without the put the reset would not be stored.
                    List<TagGroup> tagGroups = tagGroupsBox.getAll();
                    for(TagGroup tagGroup : tagGroups) tagGroup.resetMetrics();
                    tagGroupsBox.put(tagGroups);

                    new RoundDialog(getContext(), R.string.reset_success).show();
                    return true;
                }
            });

            Preference prefExport = findPreference(getString(R.string.pref_personalization_export_key));
            prefExport.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The license is checked on every click, not once, so a license gained while
                    // the screen is open takes effect immediately.
                    if(LicenseHelper.isLicensed(getContext())) signInAndExport();
                    else new RoundDialog(getContext(), R.string.license_not, 3000).show();
                    return true;
                }
            });

            Preference prefImport  = findPreference(getString(R.string.pref_personalization_import_key));
            prefImport.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Same license gate as export; only the flow that starts after sign-in
                    // differs.
                    if(LicenseHelper.isLicensed(getContext())) signInAndImport();
                    else new RoundDialog(getContext(), R.string.license_not, 3000).show();
                    return true;
                }
            });

            Preference prefUnlock = findPreference(getString(R.string.pref_about_unlock_key));
            prefUnlock.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Already licensed users get a message; otherwise the store page opens for the
                    // package name held in app_unlocker.
                    if(LicenseHelper.isLicensed(getContext())) new RoundDialog(getContext(), R.string.license_already, 3000).show();
                    else openPlayStore(getString(R.string.app_unlocker));
                    return true;
                }
            });

            Preference prefRate = findPreference(getString(R.string.pref_about_rate_key));
            prefRate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Opens the listing of this app's own package.
                    openPlayStore(getString(R.string.app_packagename));
                    return true;
                }
            });

            Preference prefEmail = findPreference(getString(R.string.pref_about_email_key));
            prefEmail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    emailUs();
                    return true;
                }
            });

            // Runs after all listeners are set, so the view is built with working click handlers.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        finally {
            // Add margin to preferences
            setDividerPreferences(261);
        }
    }

    @Override
    public void onDestroy() {
        // Only an export sign-in creates this client, so it is null if no export succeeded.
        // Stopping auto-management frees the activity to register another such client later.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.stopAutoManage(getActivity());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button goes back through the activity. Super's result is returned whether
        // or not the item was handled here.
        switch(item.getItemId()){
            case android.R.id.home:
                // Navigate back
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private GoogleSignInClient buildGoogleSignInClient() {
        // Default sign-in plus the Drive file scope, which the Drive calls made after sign-in
        // need.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Drive.SCOPE_FILE)
                .build();
        return GoogleSignIn.getClient(getContext(), signInOptions);
    }

    private void signInAndExport() {
        // The sign-in result arrives in onActivityResult under the export request code.
        Log.i(LOG_TAG, "Start sign in");
        mGoogleSignInClient = buildGoogleSignInClient();
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), REQUEST_CODE_SIGN_IN_EXPORT);
    }

    private void signInAndImport() {
        mGoogleSignInClient = buildGoogleSignInClient();
        // Same sign-in as export; only the request code differs, which selects the import branch
        // later.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), REQUEST_CODE_SIGN_IN_IMPORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code matching neither case falls through and does nothing.
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN_EXPORT:
                if (resultCode == Activity.RESULT_OK) {
                    // Builds the Drive client from the account that sign-in just produced.
                    mDriveResourceClient =
                            Drive.getDriveResourceClient(getContext(), GoogleSignIn.getLastSignedInAccount(getContext()));

                    // enableAutoManage ties the client's connect and disconnect to the activity's
                    // lifecycle, so no manual connect call is made here. An activity manages one
                    // such client at a time: it is built once per screen and stopped in onDestroy.
                    if (mGoogleApiClient == null) {
                        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                                .enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                                    @Override
                                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                                    }
                                })
                                .addApi(Drive.API)
                                .addScope(Drive.SCOPE_FILE)
                                .build();
                    }

                    // Export receives the activity and both clients; import below needs only the
                    // resource client.
                    ImportExportHelper.saveTagGroupsToGoogleDrive(getContext(), getActivity(), mGoogleApiClient, mDriveResourceClient);
                } else {
                    // Any non-OK result, including the user cancelling the sign-in screen, shows
                    // this failure dialog.
                    new RoundDialog(getContext(), R.string.googlesigninfailed, RoundDialog.SHORT).show();
                }
                break;
            case REQUEST_CODE_SIGN_IN_IMPORT:
                if (resultCode == Activity.RESULT_OK) {
                    mDriveResourceClient = Drive.getDriveResourceClient(getContext(), GoogleSignIn.getLastSignedInAccount(getContext()));
                    // Imported tag groups go into the same BoxStore that the delete and reset
                    // actions use.
                    ImportExportHelper.importTagGroupsFromGoogleDrive(getContext(), mDriveResourceClient, ((App)getActivity().getApplication()).getBoxStore());
                } else {
                    new RoundDialog(getContext(), R.string.googlesigninfailed, RoundDialog.SHORT).show();
                }
                break;
        }
    }

    private void openPlayStore(String packagename)
    {
        try {
            // Tries the store URI built from app_store and the package name. If no activity can
            // handle it, the catch opens the web URL from app_store_web instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_store, packagename))));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_store_web, packagename))));
        }
    }

    private void emailUs()
    {
        // ACTION_SEND uses the type from email_type and the recipient array from app_email.
        // createChooser shows the app picker each time instead of using a default handler.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getString(R.string.email_type));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.app_email)});
        startActivity(Intent.createChooser(intent, getString(R.string.email_title)));
    }
}
