/*
 * Binds an inflated calendar layout to typed references for six child views, each looked up by ID
 * under the given root. The root serves both as the stored root and as the public frameContainer.
 * All lookups run in a fixed chain inside bind. The first null result ends the chain, and the ID
 * last tried becomes the resource name in the thrown exception. The private constructor only
 * stores values, so the only way to get an instance is through bind after every lookup has
 * succeeded.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.syrero.bamboo.features.calendar.calendarView.CalendarView;
import com.syrero.bamboodata.sharedUI.tabs.SegmentedControl;

import androidx.viewbinding.ViewBindings;

public final class CalendarFragmentBinding {
    private final FrameLayout rootView;

    public final LinearLayout contentLayout;
    public final FrameLayout frameContainer;
    public final SwipeRefreshLayout refreshLayout;
    public final CalendarView calendarView;
    public final SegmentedControl segmentedControl;
    public final RelativeLayout headerLayout;
    public final ViewPager2 pager;

    private CalendarFragmentBinding(
        FrameLayout rootView,
        LinearLayout contentLayout,
        FrameLayout frameContainer,
        SwipeRefreshLayout refreshLayout,
        CalendarView calendarView,
        SegmentedControl segmentedControl,
        RelativeLayout headerLayout,
        ViewPager2 pager
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.refreshLayout = refreshLayout;
        this.calendarView = calendarView;
        this.segmentedControl = segmentedControl;
        this.headerLayout = headerLayout;
        this.pager = pager;
    }

    /**
     * Each step reassigns id before it searches, so on failure id still holds the ID of the view
     * that was missing. For example, if contentLayout and refreshLayout are found but calendarView
     * is not, the chain stops there and the message names the calendarView resource.
     */
    public static CalendarFragmentBinding bind(View view) {
        int id = 2131362308;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            // The cast of the root happens only after the first lookup succeeds. A root of another
            // type therefore fails here with ClassCastException, not with the missing-view
            // exception.
            FrameLayout frameContainer = (FrameLayout) view;
            id = 2131362313;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (refreshLayout != null) {
                id = 2131362314;
                CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(view, id);
                if (calendarView != null) {
                    id = 2131363691;
                    SegmentedControl segmentedControl = (SegmentedControl) ViewBindings.findChildViewById(view, id);
                    if (segmentedControl != null) {
                        id = 2131363692;
                        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (headerLayout != null) {
                            id = 2131364142;
                            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                            if (pager != null) {
                                // frameContainer is passed twice, as the root and as the public
                                // field, so both refer to the view given to bind.
                                return new CalendarFragmentBinding(
                                    frameContainer,
                                    contentLayout,
                                    frameContainer,
                                    refreshLayout,
                                    calendarView,
                                    segmentedControl,
                                    headerLayout,
                                    pager
                                );
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the last ID tried
        // into a readable resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
