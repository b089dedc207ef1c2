// Stand-in for Google Drive's SortOrder (play-services-drive is not served): the order of a
// Query's results.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.Comparator;
import java.util.function.Function;

public class SortOrder {

    final Comparator<Metadata> mComparator;

    private SortOrder(Comparator<Metadata> comparator) {
        mComparator = comparator;
    }

    public static class Builder {

        private Comparator<Metadata> mComparator = (a, b) -> 0;

        /**
         * Only descending sorts exist; the real builder also offers addSortAscending.
         */
        public <T extends Comparable<? super T>> Builder addSortDescending(Function<Metadata, T> field) {
            mComparator = mComparator.thenComparing(field, Comparator.reverseOrder());
            return this;
        }

        public SortOrder build() {
            return new SortOrder(mComparator);
        }
    }
}
