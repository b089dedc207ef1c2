// Stand-in for Google Drive's SearchableField (play-services-drive is not served): a metadata
// field that a Query can filter on.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.function.Function;

public class SearchableField {

    public static final Function<Metadata, String> TITLE = Metadata::getTitle;
}
