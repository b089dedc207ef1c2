/*
 * Backs up every tag group and tag as one text file in the user's Google Drive root and restores
 * from the newest such file. Export writes the groups as a JSON array, then EXPORT_DELIMITER, then
 * the tags as a JSON array, creates the file through DriveResourceClient and asks Drive to sync.
 * Import queries for files titled EXPORT_NAME, reads the newest one and hands its text to
 * importFromJSON, which swaps it into the ObjectBox store. Both paths run as chained Play services
 * Tasks and report their outcome through a RoundDialog.
 */
package zenmetor.sitonmylab.com.zenmetor.Helper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import zenmetor.sitonmylab.com.zenmetor.Model.App;
import zenmetor.sitonmylab.com.zenmetor.Model.Tag;
import zenmetor.sitonmylab.com.zenmetor.Model.TagGroup;
import zenmetor.sitonmylab.com.zenmetor.R;
import zenmetor.sitonmylab.com.zenmetor.View.RoundDialog;

public class ImportExportHelper {

    private static final String LOG_TAG="QT-IEH";
    /**
     * Separates the groups array from the tags array in a backup; String.split treats it as a
     * regex, which matches this text literally since '=' and '-' are not special outside brackets.
     */
    private static final String EXPORT_DELIMITER ="=-=-=-=-=-=-=-=-=-=-=-=-=-=-=";

    /**
     * Title given to each exported file and the exact title the import query filters on; changing
     * it hides earlier backups from import.
     */
    private static final String EXPORT_NAME="zenmetor.backup";
    private static final String EXPORT_MIME_TYPE="text/plain";



    //import and export to google drive
    public static void saveTagGroupsToGoogleDrive(final Context context, final Activity activity, final GoogleApiClient googleApiClient, DriveResourceClient driveResourceClient){

        // Both tasks start together and whenAll waits for both; if either fails, getResult() in
        // then() throws, the chained task fails and the failure listener shows export_fail.
        final Task<DriveFolder> rootFolderTask = driveResourceClient.getRootFolder();
        final Task<DriveContents> createContentsTask = driveResourceClient.createContents();
        Tasks.whenAll(rootFolderTask, createContentsTask)
                .continueWithTask(new Continuation<Void, Task<DriveFile>>() {
                    @Override
                    public Task<DriveFile> then(@NonNull Task<Void> task) throws Exception {
                        DriveFolder parent = rootFolderTask.getResult();
                        DriveContents contents = createContentsTask.getResult();
                        OutputStream outputStream = contents.getOutputStream();
                        // try-with-resources closes the writer and the contents' output stream
                        // before createFile is called; the writer uses the platform default
                        // charset, as does the reader on import.
                        try (Writer writer = new OutputStreamWriter(outputStream)) {
                            // Assumes the activity's Application is an App, which supplies the
                            // BoxStore to export.
                            writer.write(ImportExportHelper.exportToJSON(((App) activity.getApplication()).getBoxStore()));
                        }

                        MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                                .setTitle(EXPORT_NAME)
                                .setStarred(true)
                                .setMimeType(EXPORT_MIME_TYPE)
                                .build();

                        // Every export creates a new file, so several files can share EXPORT_NAME;
                        // import picks the newest by created date.
                        return driveResourceClient.createFile(parent, changeSet, contents);
                    }
                })
                .addOnSuccessListener(activity,
                        new OnSuccessListener<DriveFile>() {
                            @Override
                            public void onSuccess(DriveFile driveFile) {
                                ImportExportHelper.requestGoogleDriveSync(googleApiClient);
                                //show a message
                                new RoundDialog(context, R.string.export_success, RoundDialog.LONG).show();
                            }
                        })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        new RoundDialog(context, R.string.export_fail, RoundDialog.LONG).show();
                    }
                });


    }


    public static void importTagGroupsFromGoogleDrive(final Context context, final DriveResourceClient driveResourceClient, final BoxStore boxStore) {


        // Descending CREATED_DATE order puts the most recent backup at index 0 of the result
        // buffer.
        Query query = new Query.Builder()
                .setSortOrder(new SortOrder.Builder()
                        .addSortDescending(SortableField.CREATED_DATE).build())
                .addFilter(Filters.eq(SearchableField.TITLE, EXPORT_NAME))
                .build();

        Task<MetadataBuffer> queryTask = driveResourceClient.query(query);
        queryTask
                .addOnSuccessListener(new OnSuccessListener<MetadataBuffer>() {
                    @Override
                    public void onSuccess(MetadataBuffer metadata) {


                        // No file with the backup title means there is nothing to import, which is
                        // reported as a failure.
                        if (metadata.getCount() > 0) {
                            final DriveFile file = metadata.get(0).getDriveId().asDriveFile(); //get most recent one
                            Task<DriveContents> openFileTask =
                                    driveResourceClient.openFile(file, DriveFile.MODE_READ_ONLY);

                            openFileTask.continueWithTask(
                                    new Continuation<DriveContents, Task<Void>>() {
                                        @Override
                                        public Task<Void> then(@NonNull Task<DriveContents> task) throws Exception {
                                            DriveContents contents = task.getResult();

                                            try (BufferedReader reader = new BufferedReader(
                                                    new InputStreamReader(contents.getInputStream()))) {
                                                StringBuilder builder = new StringBuilder();
                                                String line;
                                                // readLine drops line endings and one newline is put
                                                // back per line, so the text passed on ends in a
                                                // newline that Gson skips as whitespace.
                                                while ((line = reader.readLine()) != null) {
                                                    builder.append(line).append("\n");
                                                }
                                                // The file is discarded whether or not the import
                                                // succeeded, and on the error path below.
                                                if (importFromJSON(builder.toString(), boxStore)) {
                                                    new RoundDialog(context, R.string.import_success, RoundDialog.LONG).show();
                                                } else {
                                                    new RoundDialog(context, R.string.import_fail, RoundDialog.LONG).show();
                                                }

                                            } catch (IOException | RuntimeException e) {
                                                // Discarding here before rethrowing releases the
                                                // opened contents, and the rethrow makes the chained
                                                // task fail.
                                                driveResourceClient.discardContents(contents);
                                                throw e;
                                            }
                                            //discard
                                            return driveResourceClient.discardContents(contents);
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // Also reached when then() throws, for example when
                                            // the tags part is malformed.
                                            new RoundDialog(context, R.string.import_fail, RoundDialog.LONG).show();
                                        }
                                    });
                        } else {
                            new RoundDialog(context, R.string.import_fail, RoundDialog.LONG).show();
                        }
                        // Released right after the open is started: the DriveFile handle was
                        // already taken out of the buffer, so later steps do not need it.
                        metadata.release();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        new RoundDialog(context, R.string.import_fail, RoundDialog.LONG).show();
                    }
                });
    }

    /**
     * Reads every group and every tag from the store; an empty store, for example, exports as "[]"
     * + EXPORT_DELIMITER + "[]", which importFromJSON accepts and which then leaves the store
     * empty.
     */
    public static String exportToJSON(BoxStore boxStore){
        Box tagGroupsBox =boxStore.boxFor(TagGroup.class);
        Box tagsBox =boxStore.boxFor(Tag.class);
        List<TagGroup> exportTagGroups=tagGroupsBox.getAll();
        List<Tag> exportTags=tagsBox.getAll();
        return tagGroupsToJSON(exportTagGroups)+ EXPORT_DELIMITER +tagsToJSON(exportTags);
    }

    //import backup from JSON
    private static boolean importFromJSON(String importString, BoxStore boxStore){
        // Returns true only once groups have been stored. Both parts are parsed before the store
        // is touched, so a malformed backup leaves it as it was; then TagGroup.removeAll empties
        // groups and tags, and the imported ones are put.
        String tmp;
        Box box;
        Gson gson;
        // Input without the delimiter has no tags part and returns false here.
        if (importString.split(EXPORT_DELIMITER).length>1){

            box=boxStore.boxFor(TagGroup.class);
            tmp=importString.split(EXPORT_DELIMITER)[0];
            gson=new Gson();
            // An empty groups part returns false even if tags follow.
            if (!tmp.isEmpty()) {
                List<TagGroup> tagGroups=new ArrayList<>();
                List<Tag> tags=new ArrayList<>();
                try {
                    // Each element is mapped onto TagGroup by Gson field names; a malformed array
                    // makes fromJson throw, and that is caught just below.
                    JsonArray json_tag_groups = gson.fromJson(tmp, JsonArray.class);
                    for (JsonElement json_tag_group : json_tag_groups) {
                        TagGroup tagGroup = gson.fromJson(json_tag_group, TagGroup.class);
                        tagGroups.add(tagGroup);
                    }
                }catch (JsonSyntaxException jse){
                    return false;
                }

                // Outside the try: a JsonSyntaxException here reaches the caller, and the store is
                // not touched yet.
                tmp=importString.split(EXPORT_DELIMITER)[1];

                // An empty tags part is allowed and imports the groups with no tags.
                if (!tmp.isEmpty()){
                    JsonArray json_tags=gson.fromJson(tmp,JsonArray.class);
                    for (JsonElement json_tag:json_tags){
                        Tag tag=gson.fromJson(json_tag, Tag.class);
                        tags.add(tag);
                    }
                }
                TagGroup.removeAll(boxStore);
                box.put(tagGroups);
                boxStore.boxFor(Tag.class).put(tags);
                return true;
            }
        }
        return false;
    }

    //convert entire tag group database to json
    private static String tagGroupsToJSON(List<TagGroup> tagGroups){
        // For a non-null list Gson builds a JsonArray, so an empty list gives "[]"; the
        // empty-string branch applies only when the tree is something else.
        Gson gson=new Gson();
        JsonElement jsonElement=gson.toJsonTree(tagGroups, new TypeToken<List<TagGroup>>(){}.getType());
        String jsonString;
        if (!jsonElement.isJsonArray()){
            jsonString="";
        }else {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            jsonString=jsonArray.toString();
        }
        return jsonString;
    }
    /**
     * Same conversion as tagGroupsToJSON, applied to tags; its result is the second part of a
     * backup.
     */
    private static String tagsToJSON(List<Tag> tags){
        Gson gson=new Gson();
        JsonElement jsonElement=gson.toJsonTree(tags, new TypeToken<List<Tag>>(){}.getType());
        String jsonString;
        if (!jsonElement.isJsonArray()){
            jsonString="";
        }else {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            jsonString=jsonArray.toString();
        }
        return jsonString;
    }


    /**
     * Asks Drive to sync through the older GoogleApiClient API; the outcome is only logged under
     * the SYNCING tag, at error level in both cases, and nothing is shown to the user.
     */
    private static void requestGoogleDriveSync(GoogleApiClient googleApiClient){
        Drive.DriveApi.requestSync(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (!status.getStatus().isSuccess()) {
                    Log.e("SYNCING", "ERROR" + status.getStatusMessage());
                } else {
                    Log.e("SYNCING", "SUCCESS");
                }
            }
        });
    }


}
