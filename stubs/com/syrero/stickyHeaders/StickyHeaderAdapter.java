// Stand-in for the company's sticky-headers library (com.syrero.stickyHeaders, not served by any
// registry): the adapter side. An adapter tells the layout manager which rows are section headers;
// callers override one of the two names, and each name answers through the other by default.
package com.syrero.stickyHeaders;

public interface StickyHeaderAdapter {
    default boolean isStickyHeader(int position) {
        return isHeader(position);
    }

    default boolean isHeader(int position) {
        return isStickyHeader(position);
    }
}
