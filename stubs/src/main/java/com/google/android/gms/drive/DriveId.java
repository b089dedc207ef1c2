// Stand-in for Google Drive's DriveId (play-services-drive is not served): names a file of the
// local Drive of DriveResourceClient.
package com.google.android.gms.drive;

import java.io.File;

public class DriveId {

    private final File mFile;

    DriveId(File file) {
        mFile = file;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(mFile);
    }
}
