// Stand-in for Google Drive's Metadata (play-services-drive is not served): what
// DriveResourceClient keeps beside each file.
package com.google.android.gms.drive;

import java.util.Date;

public class Metadata {

    private final DriveId mDriveId;
    private final String mTitle;
    private final String mMimeType;
    private final boolean mStarred;
    private final Date mCreatedDate;

    /**
     * Holds only five fields; the real, abstract Metadata has many more.
     */
    Metadata(DriveId driveId, String title, String mimeType, boolean starred, Date createdDate) {
        mDriveId = driveId;
        mTitle = title;
        mMimeType = mimeType;
        mStarred = starred;
        mCreatedDate = createdDate;
    }

    public DriveId getDriveId() {
        return mDriveId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public boolean isStarred() {
        return mStarred;
    }

    public Date getCreatedDate() {
        return mCreatedDate;
    }
}
