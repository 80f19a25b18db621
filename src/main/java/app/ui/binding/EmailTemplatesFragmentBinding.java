/*
 * Wraps the email templates screen, whose root is a FrameLayout holding one RecyclerView, so
 * callers reach the list through a typed field instead of a lookup. Both inflate overloads end in
 * bind, which looks the list up once and throws if it is absent, so any binding that gets built
 * holds non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/email_templates_fragment.xml (hiring).
 */
public final class EmailTemplatesFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView templatesRecyclerView;

    private EmailTemplatesFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView templatesRecyclerView) {
        this.rootView = rootView;
        this.templatesRecyclerView = templatesRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailTemplatesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailTemplatesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is left false because inflating
        // with attach true returns the parent, not the layout root that bind expects.
        View root = inflater.inflate(R.layout.email_templates_fragment, parent, false);
        // A true attachToParent needs a non-null parent, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailTemplatesFragmentBinding bind(@NonNull View rootView) {
        int id;
        // If the lookup below finds nothing, break skips the return, and id still names the absent
        // view for the message.
        missingId: {
            id = R.id.email_templates_fragment_templates_recycler_view;
            RecyclerView templatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (templatesRecyclerView == null) {
                break missingId;
            }

            return new EmailTemplatesFragmentBinding((FrameLayout) rootView, templatesRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
