/*
 * Wraps an already inflated approval screen layout and gives typed access to its root and six
 * required children. A caller passes the root to bind, which looks each view up by id in a fixed
 * order and hands them to the private constructor. The fields are final, so they stay fixed for
 * the binding's life. A missing view stops binding with a NullPointerException naming its id. The
 * included header is bound through ImageProgressBinding, so its inner views are reached through
 * header.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;

/**
 * The views of the inbox timesheet approval screen (layout inbox_timesheet_approval_fragment): the
 * timesheet list in its pull-to-refresh, the error and empty texts, and the approve button, whose
 * included header carries the progress spinner.
 */
public final class InboxTimesheetApprovalFragmentBinding implements ViewBinding {
    /**
     * Same object as the view passed to bind, kept private and exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RelativeLayout approveButtonLayout;

    /**
     * Binding of the included layout rather than a plain view, so the included layout's own views
     * hang off this field.
     */
    @NonNull
    public final ImageProgressBinding header;

    private InboxTimesheetApprovalFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView,
            @NonNull TextView errorText, @NonNull TextView emptyText,
            @NonNull RelativeLayout approveButtonLayout, @NonNull ImageProgressBinding header) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.errorText = errorText;
        this.emptyText = emptyText;
        this.approveButtonLayout = approveButtonLayout;
        this.header = header;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * There is no inflate in this class, so the caller must inflate the layout and pass its root
     * here.
     */
    @NonNull
    public static InboxTimesheetApprovalFragmentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the first one missing.
        int id;
        missingId: {
            // Lookups run in this order, so if error_text and empty_text were both missing the
            // message would name error_text, the first one reached.
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) break missingId;

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) break missingId;

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) break missingId;

            id = R.id.approve_button_layout;
            RelativeLayout approveButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (approveButtonLayout == null) break missingId;

            id = R.id.header;
            // Fetched as a plain View and passed to ImageProgressBinding.bind, which binds the
            // included layout's children.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            ImageProgressBinding headerBinding = ImageProgressBinding.bind(header);

            // The root must be a RelativeLayout, or this cast throws ClassCastException after
            // every lookup has passed.
            return new InboxTimesheetApprovalFragmentBinding((RelativeLayout) rootView, swipeRefresh,
                    recyclerView, errorText, emptyText, approveButtonLayout, headerBinding);
        }
        // Reached only through a break, with id still holding the failed lookup; getResourceName
        // turns it into the full package:type/entry name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
