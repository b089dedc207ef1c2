// Stand-in for Google Drive's Filters (play-services-drive is not served): builds the filters of a
// Query.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.function.Function;
import java.util.function.Predicate;

public class Filters {

    public static <T> Predicate<Metadata> eq(final Function<Metadata, T> field, final T value) {
        return metadata -> value.equals(field.apply(metadata));
    }
}
