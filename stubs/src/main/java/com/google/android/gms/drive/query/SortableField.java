// Stand-in for Google Drive's SortableField (play-services-drive is not served): a metadata field
// that a Query can sort on.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.Date;
import java.util.function.Function;

public class SortableField {

    public static final Function<Metadata, Date> CREATED_DATE = Metadata::getCreatedDate;
}
