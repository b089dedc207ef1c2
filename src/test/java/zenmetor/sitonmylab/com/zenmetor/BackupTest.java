/*
 * Checks export and import of the store to a Drive backup file by handing a sign-in result
 * straight to the fragment in the container: request code 0 for export and 1 for import. Drive
 * calls go through DriveResourceClient, and each Task is settled by idling the main looper before
 * its result is read. Backups are compared as the string ImportExportHelper.exportToJSON produces,
 * so a restored store must export to exactly the same text.
 */
package zenmetor.sitonmylab.com.zenmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zenmetor.sitonmylab.com.zenmetor.Helper.ImportExportHelper;

/** Begins behind the licence check: the settings screen gets the sign-in screen's result. */
public class BackupTest extends AppTestBase {

    private static final int SIGN_IN_EXPORT = 0;
    private static final int SIGN_IN_IMPORT = 1;

    private void signedIn(int requestCode, int resultCode) {
        // Calls onActivityResult on whatever fragment fills the container, as if the sign-in
        // screen had just returned.
        activity.getSupportFragmentManager().findFragmentById(R.id.fragment).onActivityResult(requestCode, resultCode, new Intent());
        idle();
    }

    private static DriveResourceClient drive() {
        return Drive.getDriveResourceClient(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Idles first so the task can complete, because getResult() throws on a task that has not
     * completed.
     */
    private static <T> T result(Task<T> task) {
        idle();
        return task.getResult();
    }

    private static String read(Metadata file) throws Exception {
        DriveContents contents = result(drive().openFile(file.getDriveId().asDriveFile(), DriveFile.MODE_READ_ONLY));
        return new String(contents.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Writes text straight into a new root-folder file with the title and MIME type that the
     * export is shown to use.
     */
    private static void putBackup(String text) throws Exception {
        DriveContents contents = result(drive().createContents());
        try (OutputStream out = contents.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        result(drive().createFile(result(drive().getRootFolder()),
                new MetadataChangeSet.Builder().setTitle("zenmetor.backup").setMimeType("text/plain").build(), contents));
    }

    @Test
    public void eachExportCreatesAStarredBackupOfTheStoreInDrive() throws Exception {
        // One group with tags and one without, so the exported text covers both cases.
        putGroup("a", "#x", "#y");
        putGroup("b");
        openSettings();
        signedIn(SIGN_IN_EXPORT, Activity.RESULT_OK);

        assertEquals(string(R.string.export_success), dialogText());
        MetadataBuffer files = result(drive().query(new Query.Builder().build()));
        assertEquals(1, files.getCount());
        assertEquals("zenmetor.backup", files.get(0).getTitle());
        assertEquals("text/plain", files.get(0).getMimeType());
        assertTrue(files.get(0).isStarred());
        assertEquals(ImportExportHelper.exportToJSON(store()), read(files.get(0)));

        // Again in the same visit, then in a new visit after Back to the list.
        for (int backups = 2; backups <= 3; backups++) {
            // Counting shown dialogs proves that a new dialog appeared, since dialogText alone
            // would still read the previous success message.
            int shown = ShadowDialog.getShownDialogs().size();
            signedIn(SIGN_IN_EXPORT, Activity.RESULT_OK);
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertEquals(string(R.string.export_success), dialogText());
            assertEquals(backups, result(drive().query(new Query.Builder().build())).getCount());
            // Back loads the list again, and the menu then opens a fresh settings fragment for the
            // next pass.
            activity.onBackPressed();
            idle();
            tapMenu(R.id.action_settings);
        }
    }

    @Test
    public void aFailedSignInStartsNoBackup() {
        putGroup("a");
        openSettings();
        for (int requestCode : new int[]{SIGN_IN_EXPORT, SIGN_IN_IMPORT}) {
            // RESULT_CANCELED for either request code must show the failure message and leave both
            // Drive and the store untouched.
            signedIn(requestCode, Activity.RESULT_CANCELED);
            assertEquals(string(R.string.googlesigninfailed), dialogText());
        }
        assertEquals(0, result(drive().query(new Query.Builder().build())).getCount());
        assertEquals(1, groups().count());
    }

    @Test
    public void importRestoresExactlyTheNewestBackup() throws Exception {
        // An older backup with empty groups and tags parts; the 5 ms pause makes it strictly older
        // than the export that follows.
        putBackup("[]=-=-=-=-=-=-=-=-=-=-=-=-=-=-=[]");
        Thread.sleep(5);
        long a = putGroup("a", "#x");
        long b = putGroup("b", "#y", "#z");
        String newest = ImportExportHelper.exportToJSON(store());
        openSettings();
        signedIn(SIGN_IN_EXPORT, Activity.RESULT_OK);

        // The store is changed after the export, so a match after import can only come from the
        // newest backup, not from the current store or from the older backup.
        groups().remove(b);
        groups().remove(a);
        putGroup("c", "#w");
        signedIn(SIGN_IN_IMPORT, Activity.RESULT_OK);

        assertEquals(string(R.string.import_success), dialogText());
        assertEquals(newest, ImportExportHelper.exportToJSON(store()));
    }

    @Test
    public void importFailsWithoutABackupOrWithOneOfAnotherFormatAndKeepsTheStore() throws Exception {
        putGroup("a", "#x");
        String kept = ImportExportHelper.exportToJSON(store());
        openSettings();
        signedIn(SIGN_IN_IMPORT, Activity.RESULT_OK);
        assertEquals(string(R.string.import_fail), dialogText());

        // No delimiter, a truncated groups part, a malformed tags part.
        for (String backup : new String[]{"[{\"name\":\"b\"}]", "[{\"name\":\"b\"=-=-=-=-=-=-=-=-=-=-=-=-=-=-=[]",
                "[{\"name\":\"b\"}]=-=-=-=-=-=-=-=-=-=-=-=-=-=-=[{"}) {
            // Each bad backup is put after the previous one, so it is the newest one that import
            // reads.
            Thread.sleep(5);
            putBackup(backup);
            int shown = ShadowDialog.getShownDialogs().size();
            signedIn(SIGN_IN_IMPORT, Activity.RESULT_OK);
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertEquals(string(R.string.import_fail), dialogText());
            // The backup text is the assertion message, naming the case that failed; the store
            // must still export to the text it had before.
            assertEquals(backup, kept, ImportExportHelper.exportToJSON(store()));
        }
    }
}
