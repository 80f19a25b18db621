/*
 * Binds the email details fragment layout, a LinearLayout root whose nine required children are
 * held in public final fields. Those children are a header view, a subject text, a WebView, two
 * attachment layouts, a scheduled section with its time text, a BambooButton row and an action
 * buttons view. Inflating funnels into bind, which resolves the children in declaration order and
 * throws on the first one absent. A separate mutable viewModel field sits beside the views;
 * neither bind nor inflate sets it, so it stays null until setViewModel is called or the field is
 * written directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.hiring_library.candidates.candidateDetail.email.emailDetails.EmailDetailsHeaderView;
import hiring.views.ActionButtonsView;

/**
 * View binding of layout/email_details_fragment.xml (hiring).
 */
public final class EmailDetailsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EmailDetailsHeaderView headerView;

    @NonNull
    public final TextView subjectText;

    @NonNull
    public final WebView messageWebView;

    @NonNull
    public final LinearLayout attachmentsSection;

    /**
     * Resolved by its own ID, separately from attachmentsSection, so bind fails if either one is
     * absent even when the other exists.
     */
    @NonNull
    public final LinearLayout attachmentsContainer;

    @NonNull
    public final LinearLayout scheduledSection;

    @NonNull
    public final TextView scheduledTimeText;

    @NonNull
    public final BambooButton scheduledRow;

    @NonNull
    public final ActionButtonsView actionButtons;

    private EmailDetailsFragmentBinding(@NonNull LinearLayout rootView, @NonNull EmailDetailsHeaderView headerView, @NonNull TextView subjectText, @NonNull WebView messageWebView, @NonNull LinearLayout attachmentsSection, @NonNull LinearLayout attachmentsContainer, @NonNull LinearLayout scheduledSection, @NonNull TextView scheduledTimeText, @NonNull BambooButton scheduledRow, @NonNull ActionButtonsView actionButtons) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.subjectText = subjectText;
        this.messageWebView = messageWebView;
        this.attachmentsSection = attachmentsSection;
        this.attachmentsContainer = attachmentsContainer;
        this.scheduledSection = scheduledSection;
        this.scheduledTimeText = scheduledTimeText;
        this.scheduledRow = scheduledRow;
        this.actionButtons = actionButtons;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The screen's view model, held for the layout's bindings. */
    @Nullable
    public Object viewModel;

    /**
     * Plain assignment with no notification of any view; passing null clears the held model.
     * Because the field is public, a direct write has the same effect as this call.
     */
    public void setViewModel(@Nullable Object viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    public static EmailDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater derive the root's layout
        // params from parent while still returning the layout root itself. addView then attaches
        // it only on request, and that step requires a non-null parent.
        View root = inflater.inflate(R.layout.email_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailDetailsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view that was
        // missing. For example, a layout lacking the scheduled row breaks with id equal to
        // R.id.email_details_fragment_scheduled_row, after the first seven children were found,
        // and the action buttons are never looked up.
        missingId: {
            id = R.id.email_details_fragment_header_view;
            EmailDetailsHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.email_details_fragment_subject_text;
            TextView subjectText = ViewBindings.findChildViewById(rootView, id);
            if (subjectText == null) {
                break missingId;
            }

            id = R.id.email_details_fragment_message_web_view;
            // findChildViewById returns the view cast to this variable's type. An element of
            // another class under this ID therefore fails here with ClassCastException, not
            // through the missing-ID path.
            WebView messageWebView = ViewBindings.findChildViewById(rootView, id);
            if (messageWebView == null) {
                break missingId;
            }

            id = R.id.email_details_fragment_attachments_section;
            LinearLayout attachmentsSection = ViewBindings.findChildViewById(rootView, id);
            if (attachmentsSection == null) {
                break missingId;
            }

            id = R.id.email_details_fragment_attachments_container;
            LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
            if (attachmentsContainer == null) {
                break missingId;
            }

            id = R.id.email_details_fragment_scheduled_section;
            LinearLayout scheduledSection = ViewBindings.findChildViewById(rootView, id);
            if (scheduledSection == null) {
                break missingId;
            }

            id = R.id.email_details_fragment_scheduled_time_text;
            TextView scheduledTimeText = ViewBindings.findChildViewById(rootView, id);
            if (scheduledTimeText == null) {
                break missingId;
            }

            id = R.id.email_details_fragment_scheduled_row;
            BambooButton scheduledRow = ViewBindings.findChildViewById(rootView, id);
            if (scheduledRow == null) {
                break missingId;
            }

            id = R.id.email_details_fragment_action_buttons;
            ActionButtonsView actionButtons = ViewBindings.findChildViewById(rootView, id);
            if (actionButtons == null) {
                break missingId;
            }

            return new EmailDetailsFragmentBinding((LinearLayout) rootView, headerView, subjectText, messageWebView, attachmentsSection, attachmentsContainer, scheduledSection, scheduledTimeText, scheduledRow, actionButtons);
        }
        // getResourceName gives the ID in package:type/entry form, which is appended to the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
