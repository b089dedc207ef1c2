// Stand-in for Google Drive's MetadataBuffer (play-services-drive is not served): the result of
// DriveResourceClient.query.
package com.google.android.gms.drive;

import java.util.List;

public class MetadataBuffer {

    private final List<Metadata> mItems;

    MetadataBuffer(List<Metadata> items) {
        mItems = items;
    }

    public int getCount() {
        return mItems.size();
    }

    public Metadata get(int index) {
        return mItems.get(index);
    }

    public void release() {
        mItems.clear();
    }
}
