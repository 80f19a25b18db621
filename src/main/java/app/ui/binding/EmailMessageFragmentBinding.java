/*
 * Binds the email message fragment layout, a LinearLayout root holding a subject TextView, a
 * WebView, two attachment LinearLayouts and a spacer View, all as public final fields. Each
 * inflate path ends in bind, which looks up the five children in order. bind builds the binding
 * only when none is missing and otherwise throws with the missing child's resource name.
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

/**
 * View binding of layout/email_message_fragment.xml (hiring).
 */
public final class EmailMessageFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView subjectTextView;

    @NonNull
    public final WebView messageWebView;

    @NonNull
    public final LinearLayout attachmentsSection;

    @NonNull
    public final LinearLayout attachmentsContainer;

    /**
     * Typed as plain View but still required by bind, so removing the spacer from the layout makes
     * binding fail.
     */
    @NonNull
    public final View attachmentSpacer;

    private EmailMessageFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView subjectTextView, @NonNull WebView messageWebView, @NonNull LinearLayout attachmentsSection, @NonNull LinearLayout attachmentsContainer, @NonNull View attachmentSpacer) {
        this.rootView = rootView;
        this.subjectTextView = subjectTextView;
        this.messageWebView = messageWebView;
        this.attachmentsSection = attachmentsSection;
        this.attachmentsContainer = attachmentsContainer;
        this.attachmentSpacer = attachmentSpacer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent-derived layout params and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailMessageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView, and only
        // when requested, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.email_message_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailMessageFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first miss. If the subject and WebView exist but the attachments
        // section does not, id holds R.id.email_message_fragment_attachments_section and the last
        // two children are never searched.
        missingId: {
            id = R.id.email_message_fragment_subject_text_view;
            TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
            if (subjectTextView == null) {
                break missingId;
            }

            id = R.id.email_message_fragment_message_web_view;
            WebView messageWebView = ViewBindings.findChildViewById(rootView, id);
            if (messageWebView == null) {
                break missingId;
            }

            id = R.id.email_message_fragment_attachments_section;
            LinearLayout attachmentsSection = ViewBindings.findChildViewById(rootView, id);
            if (attachmentsSection == null) {
                break missingId;
            }

            id = R.id.email_message_fragment_attachments_container;
            LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
            if (attachmentsContainer == null) {
                break missingId;
            }

            id = R.id.email_message_fragment_attachment_spacer;
            View attachmentSpacer = ViewBindings.findChildViewById(rootView, id);
            if (attachmentSpacer == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root and throws ClassCastException otherwise.
            return new EmailMessageFragmentBinding((LinearLayout) rootView, subjectTextView, messageWebView, attachmentsSection, attachmentsContainer, attachmentSpacer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
