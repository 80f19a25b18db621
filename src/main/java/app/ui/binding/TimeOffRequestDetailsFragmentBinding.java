/*
 * Binds the time_off_request_details_fragment layout, a LinearLayout with twenty-five required
 * children, to typed fields. The children include a refresh container, two BambooButtons, several
 * icon and text views, the app's own hours, who's-out and extra-info views, a header and a list.
 * Either inflate overload creates the layout and passes the root to bind. bind searches for each
 * child by id in a fixed order and stops at the first one missing. Only when every lookup succeeds
 * does the private constructor receive all twenty-six views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboo.features.inbox.genericApprovals.ExtraInfoSectionView;
import com.syrero.bamboo.features.timeOff.details.TimeOffHoursView;
import com.syrero.bamboo.features.timeOff.details.WhosOutItemView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.HeaderView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding of layout/time_off_request_details_fragment.xml.
 */
public final class TimeOffRequestDetailsFragmentBinding implements ViewBinding {
    /**
     * The binding's root, returned by getRoot. It is not the same view as rootLayout, which is a
     * separate child found by its own id.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found beneath the root like every other field, so this pull-to-refresh container is a
     * descendant, not the root passed to bind.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * A LinearLayout child distinct from rootView despite the similar name; the two are separate
     * constructor arguments.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * actionButton and cancelButton share the BambooButton type, so the constructor tells them
     * apart only by argument position.
     */
    @NonNull
    public final BambooButton actionButton;

    @NonNull
    public final BambooButton cancelButton;

    /**
     * arrowIcon and statusIcon are both VectorImageView, while avatarImage further down is a plain
     * ImageView.
     */
    @NonNull
    public final VectorImageView arrowIcon;

    @NonNull
    public final TextView infoTitle;

    @NonNull
    public final TextView infoSubtitle;

    /**
     * hoursLayout, hoursLabel and hoursView are three separate views of three types: a
     * LinearLayout, a TextView and a TimeOffHoursView.
     */
    @NonNull
    public final LinearLayout hoursLayout;

    @NonNull
    public final VectorImageView statusIcon;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView hoursLabel;

    /**
     * summaryLayout, infoLayout and hoursLayout are all LinearLayout children with their own ids,
     * separate from both the root and rootLayout.
     */
    @NonNull
    public final LinearLayout summaryLayout;

    @NonNull
    public final TextView summaryTitle;

    @NonNull
    public final TextView summarySubtitle;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    /**
     * Typed as the app's TimeOffHoursView, so bind fails with ClassCastException if the view under
     * this id is some other class.
     */
    @NonNull
    public final TimeOffHoursView hoursView;

    @NonNull
    public final TextView countText;

    /**
     * WhosOutItemView and TimeOffHoursView come from the time-off details package, while
     * ExtraInfoSectionView below comes from the inbox approvals package.
     */
    @NonNull
    public final WhosOutItemView whosOutItem;

    @NonNull
    public final ExtraInfoSectionView extraInfoView;

    @NonNull
    public final HeaderView headerView;

    /**
     * The last field and the last lookup in bind, so it is only searched once all twenty-four
     * earlier views were found.
     */
    @NonNull
    public final RecyclerView itemsList;

    /**
     * Ten parameters are TextView and five are LinearLayout. Two of the same type swapped at the
     * call in bind would still compile but wire each field to the other view, so the call's order
     * must match this list.
     */
    private TimeOffRequestDetailsFragmentBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout rootLayout, @NonNull BambooButton actionButton, @NonNull BambooButton cancelButton, @NonNull VectorImageView arrowIcon, @NonNull TextView infoTitle, @NonNull TextView infoSubtitle, @NonNull LinearLayout hoursLayout, @NonNull VectorImageView statusIcon, @NonNull TextView dateText, @NonNull TextView durationText, @NonNull TextView hoursLabel, @NonNull LinearLayout summaryLayout, @NonNull TextView summaryTitle, @NonNull TextView summarySubtitle, @NonNull TextView titleText, @NonNull LinearLayout infoLayout, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull TimeOffHoursView hoursView, @NonNull TextView countText, @NonNull WhosOutItemView whosOutItem, @NonNull ExtraInfoSectionView extraInfoView, @NonNull HeaderView headerView, @NonNull RecyclerView itemsList) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.arrowIcon = arrowIcon;
        this.infoTitle = infoTitle;
        this.infoSubtitle = infoSubtitle;
        this.hoursLayout = hoursLayout;
        this.statusIcon = statusIcon;
        this.dateText = dateText;
        this.durationText = durationText;
        this.hoursLabel = hoursLabel;
        this.summaryLayout = summaryLayout;
        this.summaryTitle = summaryTitle;
        this.summarySubtitle = summarySubtitle;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.hoursView = hoursView;
        this.countText = countText;
        this.whosOutItem = whosOutItem;
        this.extraInfoView = extraInfoView;
        this.headerView = headerView;
        this.itemsList = itemsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimeOffRequestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimeOffRequestDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root, not the parent, comes back; attachToParent true
        // with a null parent fails in addView.
        View root = inflater.inflate(R.layout.time_off_request_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimeOffRequestDetailsFragmentBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so after a break it holds the id of the view that was
        // not found.
        int id;
        missingId: {
            // The lookup order only decides which id is reported when several views are absent;
            // every view must be present for a binding to exist.
            id = R.id.time_off_details_refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Searches the root's descendants, so this id must sit on a child layout; the root
            // passed to bind is not matched here.
            id = R.id.time_off_details_root_layout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.time_off_details_action_button;
            BambooButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.time_off_details_cancel_button;
            BambooButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.time_off_details_arrow_icon;
            VectorImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.time_off_details_info_title;
            TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
            if (infoTitle == null) {
                break missingId;
            }

            id = R.id.time_off_details_info_subtitle;
            TextView infoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (infoSubtitle == null) {
                break missingId;
            }

            id = R.id.time_off_details_hours_layout;
            LinearLayout hoursLayout = ViewBindings.findChildViewById(rootView, id);
            if (hoursLayout == null) {
                break missingId;
            }

            id = R.id.time_off_details_status_icon;
            VectorImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.time_off_details_date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.time_off_details_duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.time_off_details_hours_label;
            TextView hoursLabel = ViewBindings.findChildViewById(rootView, id);
            if (hoursLabel == null) {
                break missingId;
            }

            id = R.id.time_off_details_summary_layout;
            LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = R.id.time_off_details_summary_title;
            TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryTitle == null) {
                break missingId;
            }

            id = R.id.time_off_details_summary_subtitle;
            TextView summarySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (summarySubtitle == null) {
                break missingId;
            }

            id = R.id.time_off_details_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.time_off_details_info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.time_off_details_avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.time_off_details_name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // Example of the stop-at-first rule: if both hoursView and itemsList are absent, the
            // break here skips the remaining lookups and only the hoursView id reaches the
            // message.
            id = R.id.time_off_details_hours_view;
            TimeOffHoursView hoursView = ViewBindings.findChildViewById(rootView, id);
            if (hoursView == null) {
                break missingId;
            }

            id = R.id.time_off_details_count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.time_off_details_whos_out_item;
            WhosOutItemView whosOutItem = ViewBindings.findChildViewById(rootView, id);
            if (whosOutItem == null) {
                break missingId;
            }

            id = R.id.time_off_details_extra_info_view;
            ExtraInfoSectionView extraInfoView = ViewBindings.findChildViewById(rootView, id);
            if (extraInfoView == null) {
                break missingId;
            }

            id = R.id.time_off_details_header_view;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.time_off_details_items_list;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            // Reached only after all twenty-five lookups succeed. The cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new TimeOffRequestDetailsFragmentBinding((LinearLayout) rootView, refreshLayout, rootLayout, actionButton, cancelButton, arrowIcon, infoTitle, infoSubtitle, hoursLayout, statusIcon, dateText, durationText, hoursLabel, summaryLayout, summaryTitle, summarySubtitle, titleText, infoLayout, avatarImage, nameText, hoursView, countText, whosOutItem, extraInfoView, headerView, itemsList);
        }
        // getResourceName maps the numeric id back to its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
