// Stand-in for Google Drive's Query (play-services-drive is not served): the filters and order
// that DriveResourceClient.query applies to the files' metadata.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Query {

    private final List<Predicate<Metadata>> mFilters = new ArrayList<>();
    private SortOrder mSortOrder;

    /** The metadata that passes every filter, in the sort order when one is set. */
    public List<Metadata> apply(List<Metadata> all) {
        List<Metadata> result = new ArrayList<>();
        for (Metadata metadata : all) {
            boolean matches = true;
            for (Predicate<Metadata> filter : mFilters) matches &= filter.test(metadata);
            if (matches) result.add(metadata);
        }
        if (mSortOrder != null) result.sort(mSortOrder.mComparator);
        return result;
    }

    public static class Builder {

        private final Query mQuery = new Query();

        public Builder addFilter(Predicate<Metadata> filter) {
            mQuery.mFilters.add(filter);
            return this;
        }

        public Builder setSortOrder(SortOrder sortOrder) {
            mQuery.mSortOrder = sortOrder;
            return this;
        }

        public Query build() {
            return mQuery;
        }
    }
}
