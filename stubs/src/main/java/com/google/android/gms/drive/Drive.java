// Stand-in for Google Drive (play-services-drive, which no registry serves): only what the app
// calls. Drive.API and SCOPE_FILE are built on the real play-services-base types; files are kept
// in a folder under the app's files dir by DriveResourceClient.
package com.google.android.gms.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Drive {

    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API",
            new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener listener) {
                    // Settings, callbacks and listener are ignored, and the returned client binds
                    // to no service, unlike the real Drive API client.
                    return new LocalClient(looper);
                }
            }, new Api.ClientKey<LocalClient>());

    public static final SyncApi DriveApi = new SyncApi();

    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        // The account is ignored: every account gets the same folder under getFilesDir(), unlike
        // the real client, which acts on that account's Drive.
        return new DriveResourceClient(new File(context.getFilesDir(), "drive"));
    }

    public static final class SyncApi {
        /** The local folder is always in sync; only a client that isn't connected fails. */
        public PendingResult<Status> requestSync(GoogleApiClient client) {
            // Nothing is sent to a server here; the real requestSync fetches remote changes, while
            // this only reports whether the client is connected.
            return PendingResults.immediatePendingResult(client.isConnected()
                    ? Status.RESULT_SUCCESS : new Status(CommonStatusCodes.API_NOT_CONNECTED));
        }
    }

    /** The Drive connection: there is no service to bind, so connecting succeeds at once. */
    static final class LocalClient implements Api.Client {
        private final Handler mHandler;
        private volatile boolean mConnected;

        LocalClient(Looper looper) {
            mHandler = new Handler(looper);
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // the callbacks must run on the client's own looper
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mConnected = true;
                    callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                }
            });
        }

        @Override public void disconnect() { mConnected = false; }
        @Override public boolean isConnected() { return mConnected; }
        @Override public boolean isConnecting() { return false; }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return null; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
