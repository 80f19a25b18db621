/*
 * Gives typed access to the views of one layout whose root is a RelativeLayout. bind performs
 * thirty-seven lookups by fixed id, in ascending id order, nesting each inside the null check of
 * the one before. The first null ends the chain, and the shared error path throws a
 * NullPointerException naming that id. Four of the looked-up views are included layouts, which
 * bind wraps in DividerBinding objects rather than storing as plain views. When every lookup
 * succeeds, the root view and all results go to a private constructor that copies them into final
 * fields; the root is stored twice, as emptyLayout and as detailsLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.DividerBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.features.inbox.genericApprovals.ExtraInfoSectionView;
import com.syrero.bamboo.features.timeOff.details.TimeOffHoursView;
import com.syrero.bamboo.features.timeOff.details.WhosOutItemView;
import com.syrero.bamboodata.sharedUI.components.BambooBorderlessButton;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;
import com.syrero.bamboodata.sharedUI.views.HeaderView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * The class holds references only; no method here changes a view, so callers set content,
 * visibility and listeners through the public fields.
 */
public final class TimeOffDetailsBinding {
    public final BambooButton actionButton;

    public final BambooBorderlessButton cancelButton;

    public final CircleyImageView avatarImage;

    /**
     * statusIcon and avatarIcon share a type, but bind fills statusIcon from its third lookup and
     * avatarIcon from its eighteenth, and the constructor takes them far apart, so both positions
     * need care when editing.
     */
    public final VectorImageView avatarIcon, statusIcon;

    /**
     * These are ConstraintLayouts found by id among the descendants of the RelativeLayout root;
     * neither is the root.
     */
    public final ConstraintLayout summaryLayout, infoContainer;

    /**
     * Each of these wraps an included layout: bind finds the include's top view by id and passes
     * it to DividerBinding.bind, so these four fields are bindings with their own fields rather
     * than plain views.
     */
    public final DividerBinding headerSection, hoursSection, infoSection, progressSection;

    public final ExtraInfoSectionView extraInfoView;

    public final HeaderView headerView;

    public final NestedScrollView scrollView;

    /**
     * The RecyclerView is found by id only; nothing in this class sets its adapter or layout
     * manager, so whoever holds the binding must do so before it can show items.
     */
    public final RecyclerView itemsList;

    /**
     * This is the view passed to bind, cast to RelativeLayout; together with detailsLayout it is
     * one of the two fields that are not found by id.
     */
    private final RelativeLayout emptyLayout;

    /**
     * rootLayout is filled by the first id lookup, so it is a child of the view given to bind and
     * not that view. detailsLayout holds the same root object as emptyLayout. The remaining seven
     * are children found by their own ids.
     */
    public final RelativeLayout rootLayout, avatarLayout, bottomLayout, detailsLayout, footerLayout, hoursLayout, infoLayout, listLayout,
            progressLayout;

    /**
     * The SwipeRefreshLayout is a descendant of the root, not the root itself, and it is required
     * like every other looked-up view.
     */
    public final SwipeRefreshLayout refreshLayout;

    /**
     * All ten TextViews are required; the constructor receives them in lookup order, which differs
     * from this alphabetical declaration, so they must be matched by parameter name.
     */
    public final TextView countText, dateText, durationText, hoursLabel, infoSubtitle, infoTitle, nameText, summarySubtitle, summaryTitle, titleText;

    /**
     * bind only checks that a view with the given id exists and is of this class; it does not
     * configure the view.
     */
    public final TimeOffHoursView hoursView;

    public final VectorImageView arrowIcon;

    public final WhosOutItemView whosOutItem;

    /**
     * The constructor is private, so bind is the only way to create an instance. Its thirty-nine
     * parameters follow bind's lookup order. The root comes first and again in the detailsLayout
     * slot, which is exactly where bind performs the root cast. Many parameters share a type, so a
     * reordering mistake compiles and silently binds the wrong view.
     */
    private TimeOffDetailsBinding(RelativeLayout emptyLayout, RelativeLayout rootLayout, BambooButton actionButton, VectorImageView statusIcon,
                                  TextView titleText, DividerBinding headerSection, RecyclerView itemsList, HeaderView headerView,
                                  RelativeLayout bottomLayout, BambooBorderlessButton cancelButton, TextView dateText, TextView durationText,
                                  RelativeLayout hoursLayout, DividerBinding hoursSection, ExtraInfoSectionView extraInfoView, TextView hoursLabel,
                                  TimeOffHoursView hoursView, RelativeLayout detailsLayout, NestedScrollView scrollView, VectorImageView avatarIcon,
                                  ConstraintLayout summaryLayout, TextView summaryTitle, TextView summarySubtitle, CircleyImageView avatarImage,
                                  RelativeLayout avatarLayout, TextView nameText, RelativeLayout infoLayout, ConstraintLayout infoContainer,
                                  DividerBinding infoSection, TextView infoTitle, TextView infoSubtitle, RelativeLayout footerLayout,
                                  SwipeRefreshLayout refreshLayout, RelativeLayout progressLayout, DividerBinding progressSection,
                                  RelativeLayout listLayout, VectorImageView arrowIcon, TextView countText, WhosOutItemView whosOutItem) {
        // Each assignment copies a reference; nothing is checked or modified here, so nulls are
        // ruled out only by the checks in bind.
        this.emptyLayout = emptyLayout;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
        this.headerSection = headerSection;
        this.itemsList = itemsList;
        this.headerView = headerView;
        this.bottomLayout = bottomLayout;
        this.cancelButton = cancelButton;
        this.dateText = dateText;
        this.durationText = durationText;
        this.hoursLayout = hoursLayout;
        this.hoursSection = hoursSection;
        this.extraInfoView = extraInfoView;
        this.hoursLabel = hoursLabel;
        this.hoursView = hoursView;
        // bind passes emptyLayout in this position, so detailsLayout and emptyLayout refer to the
        // same RelativeLayout, the view given to bind.
        this.detailsLayout = detailsLayout;
        this.scrollView = scrollView;
        this.avatarIcon = avatarIcon;
        this.summaryLayout = summaryLayout;
        this.summaryTitle = summaryTitle;
        this.summarySubtitle = summarySubtitle;
        this.avatarImage = avatarImage;
        this.avatarLayout = avatarLayout;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.infoContainer = infoContainer;
        this.infoSection = infoSection;
        this.infoTitle = infoTitle;
        this.infoSubtitle = infoSubtitle;
        this.footerLayout = footerLayout;
        this.refreshLayout = refreshLayout;
        this.progressLayout = progressLayout;
        this.progressSection = progressSection;
        this.listLayout = listLayout;
        this.arrowIcon = arrowIcon;
        this.countText = countText;
        this.whosOutItem = whosOutItem;
    }

    /**
     * Each lookup sits inside the non-null branch of the one before, and the binding is built only
     * in the innermost branch. A null result drops out of every enclosing if to the error path
     * after the chain, so the method returns a fully populated binding or throws, and never
     * returns null.
     */
    public static TimeOffDetailsBinding bind(View view) {
        // id is reassigned just before each lookup and is not changed anywhere else, so at the
        // error path it holds the id of the lookup that failed. For example, if everything through
        // hoursView succeeds but the scroll view is absent, id is 2131363331 when the exception is
        // built.
        int id = 2131362167;
        // findChildViewById searches the descendants of view but never view itself, and it returns
        // null when view is not a ViewGroup; in that case this first check fails and the error
        // names 2131362167.
        RelativeLayout rootLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (rootLayout != null) {
            id = 2131362168;
            // The explicit cast throws ClassCastException if the view with this id belongs to
            // another class; that exception leaves bind directly and never reaches the
            // missing-view message.
            BambooButton actionButton = (BambooButton) ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
                id = 2131362180;
                VectorImageView statusIcon = (VectorImageView) ViewBindings.findChildViewById(view, id);
                if (statusIcon != null) {
                    id = 2131362237;
                    // titleText is the first of the ten TextView lookups; a missing one fails the
                    // whole bind, just like any other view.
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = 2131362269;
                        // An included layout is fetched as a plain View, and DividerBinding.bind
                        // is called on it only after the null check, so a missing include is
                        // reported here with its own id.
                        View headerSectionView = ViewBindings.findChildViewById(view, id);
                        if (headerSectionView != null) {
                            DividerBinding headerSection = DividerBinding.bind(headerSectionView);
                            id = 2131362447;
                            RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (itemsList != null) {
                                id = 2131362449;
                                HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(view, id);
                                if (headerView != null) {
                                    id = 2131362537;
                                    RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                    if (bottomLayout != null) {
                                        id = 2131362567;
                                        BambooBorderlessButton cancelButton = (BambooBorderlessButton) ViewBindings.findChildViewById(view, id);
                                        if (cancelButton != null) {
                                            id = 2131362722;
                                            TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (dateText != null) {
                                                id = 2131362725;
                                                TextView durationText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (durationText != null) {
                                                    id = 2131362727;
                                                    RelativeLayout hoursLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                    if (hoursLayout != null) {
                                                        id = 2131362815;
                                                        View hoursSectionView = ViewBindings.findChildViewById(view, id);
                                                        if (hoursSectionView != null) {
                                                            // Same pattern as the header section: the included
                                                            // view is wrapped in its own DividerBinding before
                                                            // the chain moves on.
                                                            DividerBinding hoursSection = DividerBinding.bind(hoursSectionView);
                                                            id = 2131362816;
                                                            ExtraInfoSectionView extraInfoView = (ExtraInfoSectionView) ViewBindings.findChildViewById(view, id);
                                                            if (extraInfoView != null) {
                                                                id = 2131363049;
                                                                TextView hoursLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (hoursLabel != null) {
                                                                    id = 2131363051;
                                                                    TimeOffHoursView hoursView = (TimeOffHoursView) ViewBindings.findChildViewById(view, id);
                                                                    if (hoursView != null) {
                                                                        // The root cast sits inside the chain, after sixteen
                                                                        // lookups have succeeded, and leaves id unchanged. A
                                                                        // root that is not a RelativeLayout throws
                                                                        // ClassCastException here, while any missing view
                                                                        // earlier in the chain is reported first.
                                                                        RelativeLayout emptyLayout = (RelativeLayout) view;
                                                                        id = 2131363331;
                                                                        // The NestedScrollView here and the
                                                                        // SwipeRefreshLayout further down are both looked up
                                                                        // as descendants; the root stays the RelativeLayout
                                                                        // taken just above.
                                                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                                        if (scrollView != null) {
                                                                            id = 2131363421;
                                                                            VectorImageView avatarIcon = (VectorImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (avatarIcon != null) {
                                                                                id = 2131363422;
                                                                                ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (summaryLayout != null) {
                                                                                    id = 2131363423;
                                                                                    TextView summaryTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (summaryTitle != null) {
                                                                                        id = 2131363424;
                                                                                        TextView summarySubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (summarySubtitle != null) {
                                                                                            id = 2131363571;
                                                                                            CircleyImageView avatarImage = (CircleyImageView) ViewBindings.findChildViewById(view, id);
                                                                                            if (avatarImage != null) {
                                                                                                id = 2131363572;
                                                                                                RelativeLayout avatarLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                if (avatarLayout != null) {
                                                                                                    id = 2131363573;
                                                                                                    TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (nameText != null) {
                                                                                                        id = 2131363574;
                                                                                                        RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        if (infoLayout != null) {
                                                                                                            id = 2131363575;
                                                                                                            ConstraintLayout infoContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                            if (infoContainer != null) {
                                                                                                                id = 2131363711;
                                                                                                                View infoSectionView = ViewBindings.findChildViewById(view, id);
                                                                                                                if (infoSectionView != null) {
                                                                                                                    // This is the third included section, wrapped the
                                                                                                                    // same way once its top view is found.
                                                                                                                    DividerBinding infoSection = DividerBinding.bind(infoSectionView);
                                                                                                                    id = 2131363821;
                                                                                                                    TextView infoTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (infoTitle != null) {
                                                                                                                        id = 2131363824;
                                                                                                                        TextView infoSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (infoSubtitle != null) {
                                                                                                                            id = 2131363827;
                                                                                                                            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (footerLayout != null) {
                                                                                                                                id = 2131363882;
                                                                                                                                // The refresh layout is found by id like any other
                                                                                                                                // child; no listener is attached to it in this
                                                                                                                                // class.
                                                                                                                                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (refreshLayout != null) {
                                                                                                                                    id = 2131364049;
                                                                                                                                    RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (progressLayout != null) {
                                                                                                                                        id = 2131364052;
                                                                                                                                        View progressSectionView = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (progressSectionView != null) {
                                                                                                                                            // This is the last of the four DividerBinding
                                                                                                                                            // wrappers; after it, only plain views remain to be
                                                                                                                                            // found.
                                                                                                                                            DividerBinding progressSection = DividerBinding.bind(progressSectionView);
                                                                                                                                            id = 2131364094;
                                                                                                                                            RelativeLayout listLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (listLayout != null) {
                                                                                                                                                id = 2131364095;
                                                                                                                                                VectorImageView arrowIcon = (VectorImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (arrowIcon != null) {
                                                                                                                                                    id = 2131364166;
                                                                                                                                                    TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (countText != null) {
                                                                                                                                                        id = 2131364168;
                                                                                                                                                        // This is the final lookup; only when it returns
                                                                                                                                                        // non-null is a binding object created, so a partly
                                                                                                                                                        // found layout never yields an instance.
                                                                                                                                                        WhosOutItemView whosOutItem = (WhosOutItemView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (whosOutItem != null) {
                                                                                                                                                            // Arguments are positional: emptyLayout appears
                                                                                                                                                            // first and again in the detailsLayout slot. The
                                                                                                                                                            // other thirty-seven values follow the lookup order,
                                                                                                                                                            // which the constructor's parameter list mirrors.
                                                                                                                                                            return new TimeOffDetailsBinding(emptyLayout, rootLayout, actionButton, statusIcon, titleText, headerSection, itemsList,
                                                                                                                                                                    headerView, bottomLayout, cancelButton, dateText, durationText, hoursLayout, hoursSection, extraInfoView, hoursLabel,
                                                                                                                                                                    hoursView, emptyLayout, scrollView, avatarIcon, summaryLayout, summaryTitle, summarySubtitle, avatarImage,
                                                                                                                                                                    avatarLayout, nameText, infoLayout, infoContainer, infoSection, infoTitle, infoSubtitle, footerLayout,
                                                                                                                                                                    refreshLayout, progressLayout, progressSection, listLayout, arrowIcon, countText, whosOutItem);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached whenever any lookup returned null; getResourceName converts the failed
        // id into a package:type/entry string, and it throws Resources.NotFoundException instead
        // if no resource has that id.
        String resourceName = view.getResources().getResourceName(id);
        // Ids are tried in ascending order, so when several views are absent the message names the
        // one with the smallest id, and restoring it may reveal the next.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
