// Stand-in for Google Drive's DriveFile (play-services-drive is not served): a file in the local
// Drive folder of DriveResourceClient.
package com.google.android.gms.drive;

import java.io.File;

public class DriveFile {

    public static final int MODE_READ_ONLY = 268435456;

    final File mFile;

    DriveFile(File file) {
        mFile = file;
    }
}
