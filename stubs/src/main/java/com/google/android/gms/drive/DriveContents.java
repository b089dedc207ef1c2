// Stand-in for Google Drive's DriveContents (play-services-drive is not served): the bytes of one
// file in the local Drive folder of DriveResourceClient.
package com.google.android.gms.drive;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {

    final File mFile;
    private Closeable mStream;

    DriveContents(File file) {
        mFile = file;
    }

    public OutputStream getOutputStream() throws FileNotFoundException {
        FileOutputStream stream = new FileOutputStream(mFile);
        mStream = stream;
        return stream;
    }

    public InputStream getInputStream() throws FileNotFoundException {
        FileInputStream stream = new FileInputStream(mFile);
        mStream = stream;
        return stream;
    }

    void close() throws IOException {
        if (mStream != null) mStream.close();
    }
}
