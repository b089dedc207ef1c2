// Stand-in for Google Drive's MetadataChangeSet (play-services-drive is not served): the metadata
// that DriveResourceClient.createFile stores with a new file.
package com.google.android.gms.drive;

public class MetadataChangeSet {

    String mTitle;
    String mMimeType;
    boolean mStarred;

    public static class Builder {

        private final MetadataChangeSet mChangeSet = new MetadataChangeSet();

        public Builder setTitle(String title) {
            mChangeSet.mTitle = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            mChangeSet.mMimeType = mimeType;
            return this;
        }

        public Builder setStarred(boolean starred) {
            mChangeSet.mStarred = starred;
            return this;
        }

        public MetadataChangeSet build() {
            return mChangeSet;
        }
    }
}
