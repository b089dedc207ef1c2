// Stand-in for Google Drive's DriveResourceClient (play-services-drive is not served): a Drive
// kept in a local folder. Each file is stored as <id> with its metadata in <id>.properties, so a
// backup outlives a restart. Tasks run on the main thread, as the real client's listeners do.
package com.google.android.gms.drive;

import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;

public class DriveResourceClient {

    private final File mRoot;

    DriveResourceClient(File root) {
        mRoot = root;
    }

    public Task<DriveFolder> getRootFolder() {
        return Tasks.call(new Callable<DriveFolder>() {
            @Override
            public DriveFolder call() throws IOException {
                if (!mRoot.isDirectory() && !mRoot.mkdirs()) throw new IOException("cannot create " + mRoot);
                return new DriveFolder(mRoot);
            }
        });
    }

    public Task<DriveContents> createContents() {
        return Tasks.call(new Callable<DriveContents>() {
            @Override
            public DriveContents call() throws IOException {
                mRoot.mkdirs();
                return new DriveContents(File.createTempFile("contents", ".tmp", mRoot));
            }
        });
    }

    public Task<DriveFile> createFile(final DriveFolder parent, final MetadataChangeSet changeSet,
                                      final DriveContents contents) {
        return Tasks.call(new Callable<DriveFile>() {
            @Override
            public DriveFile call() throws IOException {
                contents.close();
                String id = UUID.randomUUID().toString();
                File file = new File(parent.mDir, id);
                if (!contents.mFile.renameTo(file)) throw new IOException("cannot store " + file);
                Properties metadata = new Properties();
                metadata.setProperty("title", changeSet.mTitle);
                metadata.setProperty("mimeType", changeSet.mMimeType);
                metadata.setProperty("starred", String.valueOf(changeSet.mStarred));
                // The created date is the device clock at createFile, where real Drive sets it on
                // its servers.
                metadata.setProperty("created", String.valueOf(new Date().getTime()));
                try (OutputStream out = new FileOutputStream(new File(parent.mDir, id + ".properties"))) {
                    metadata.store(out, null);
                }
                return new DriveFile(file);
            }
        });
    }

    /**
     * Only files directly in the root folder are searched, and a missing folder yields an empty
     * result.
     */
    public Task<MetadataBuffer> query(final Query query) {
        return Tasks.call(new Callable<MetadataBuffer>() {
            @Override
            public MetadataBuffer call() throws IOException {
                List<Metadata> all = new ArrayList<>();
                File[] files = mRoot.listFiles();
                for (File file : files == null ? new File[0] : files) {
                    String name = file.getName();
                    if (!name.endsWith(".properties")) continue;
                    Properties metadata = new Properties();
                    try (InputStream in = new FileInputStream(file)) {
                        metadata.load(in);
                    }
                    all.add(new Metadata(new DriveId(new File(mRoot, name.substring(0, name.length() - 11))),
                            metadata.getProperty("title"), metadata.getProperty("mimeType"),
                            Boolean.parseBoolean(metadata.getProperty("starred")),
                            new Date(Long.parseLong(metadata.getProperty("created")))));
                }
                return new MetadataBuffer(query.apply(all));
            }
        });
    }

    /**
     * openMode is ignored: the contents can be written as well as read, unlike a real file opened
     * MODE_READ_ONLY.
     */
    public Task<DriveContents> openFile(final DriveFile file, int openMode) {
        return Tasks.call(new Callable<DriveContents>() {
            @Override
            public DriveContents call() throws IOException {
                if (!file.mFile.isFile()) throw new IOException("no such file " + file.mFile);
                return new DriveContents(file.mFile);
            }
        });
    }

    /** The contents are only ever read after opening, so there is nothing to undo: it closes them. */
    public Task<Void> discardContents(final DriveContents contents) {
        return Tasks.call(new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                contents.close();
                return null;
            }
        });
    }
}
