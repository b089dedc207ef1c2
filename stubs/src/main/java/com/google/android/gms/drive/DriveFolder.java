// Stand-in for Google Drive's DriveFolder (play-services-drive is not served): a folder of the
// local Drive of DriveResourceClient.
package com.google.android.gms.drive;

import java.io.File;

public class DriveFolder {

    final File mDir;

    DriveFolder(File dir) {
        mDir = dir;
    }
}
