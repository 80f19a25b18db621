// Stand-in for the company's sticky-headers library (com.syrero.stickyHeaders, not served by any
// registry): the layout manager. It lays rows out as a vertical LinearLayoutManager; the section
// headers the adapter marks scroll with the list instead of staying pinned at the top.
package com.syrero.stickyHeaders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter<?> & StickyHeaderAdapter>
        extends LinearLayoutManager {

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }
}
