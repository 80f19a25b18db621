/*
 * Binds the email list fragment layout, whose FrameLayout root holds a SwipeRefreshLayout, two
 * EmailsListView children, a divider view and a LoadingButton, all exposed as public final fields.
 * The inflate overloads delegate to bind, which resolves the five children in order and throws on
 * the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.hiring_library.candidates.candidateDetail.email.EmailsListView;
import hiring.views.LoadingButton;

/**
 * View binding of layout/email_fragment.xml (hiring).
 */
public final class EmailFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final EmailsListView scheduledEmailsList;

    /**
     * Typed as plain View, so any view class under this ID is accepted, yet bind still requires it
     * to be present.
     */
    @NonNull
    public final View emailsDivider;

    /**
     * Shares its type with scheduledEmailsList and differs only by ID. Swapping the two IDs in the
     * layout would swap what these fields point to without any error.
     */
    @NonNull
    public final EmailsListView sentEmailsList;

    @NonNull
    public final LoadingButton sendEmailButton;

    private EmailFragmentBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull EmailsListView scheduledEmailsList, @NonNull View emailsDivider, @NonNull EmailsListView sentEmailsList, @NonNull LoadingButton sendEmailButton) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.scheduledEmailsList = scheduledEmailsList;
        this.emailsDivider = emailsDivider;
        this.sentEmailsList = sentEmailsList;
        this.sendEmailButton = sendEmailButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view as the layout root
        // while taking layout params from parent. attachToParent true requires a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.email_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id ends up naming the failed lookup. For example, if only the swipe refresh layout and
        // the scheduled list were found, it holds R.id.email_fragment_emails_divider and the last
        // two lookups are skipped.
        missingId: {
            id = R.id.email_fragment_swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.email_fragment_scheduled_emails_list;
            EmailsListView scheduledEmailsList = ViewBindings.findChildViewById(rootView, id);
            if (scheduledEmailsList == null) {
                break missingId;
            }

            id = R.id.email_fragment_emails_divider;
            View emailsDivider = ViewBindings.findChildViewById(rootView, id);
            if (emailsDivider == null) {
                break missingId;
            }

            id = R.id.email_fragment_sent_emails_list;
            EmailsListView sentEmailsList = ViewBindings.findChildViewById(rootView, id);
            if (sentEmailsList == null) {
                break missingId;
            }

            id = R.id.email_fragment_send_email_button;
            LoadingButton sendEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (sendEmailButton == null) {
                break missingId;
            }

            // Unlike the LinearLayout-rooted bindings beside it, this one casts the root to
            // FrameLayout, so a root of another class throws ClassCastException.
            return new EmailFragmentBinding((FrameLayout) rootView, swipeRefresh, scheduledEmailsList, emailsDivider, sentEmailsList, sendEmailButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
