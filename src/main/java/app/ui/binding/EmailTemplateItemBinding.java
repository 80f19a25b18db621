/*
 * Binds the email template item layout, a LinearLayout root with a VectorImageView and three
 * TextViews exposed as public final fields. The inflate overloads delegate to bind, which resolves
 * the four children in order and builds the binding only if all are present. Otherwise bind
 * throws, naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding of layout/email_template_item.xml (hiring).
 */
public final class EmailTemplateItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Must be a VectorImageView or a subclass in the layout; another class under this ID throws
     * ClassCastException during bind.
     */
    @NonNull
    public final VectorImageView selectionIcon;

    @NonNull
    public final TextView templateName;

    @NonNull
    public final TextView subject;

    @NonNull
    public final TextView message;

    private EmailTemplateItemBinding(@NonNull LinearLayout rootView, @NonNull VectorImageView selectionIcon, @NonNull TextView templateName, @NonNull TextView subject, @NonNull TextView message) {
        this.rootView = rootView;
        this.selectionIcon = selectionIcon;
        this.templateName = templateName;
        this.subject = subject;
        this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailTemplateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without being attached to, so the returned view is the
        // item's root. Attaching needs attachToParent true and a non-null parent.
        View root = inflater.inflate(R.layout.email_template_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailTemplateItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first miss. With the icon and template name present but no subject,
        // id holds R.id.email_template_item_subject and the message lookup is skipped.
        missingId: {
            id = R.id.email_template_item_selection_icon;
            VectorImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectionIcon == null) {
                break missingId;
            }

            id = R.id.email_template_item_template_name;
            TextView templateName = ViewBindings.findChildViewById(rootView, id);
            if (templateName == null) {
                break missingId;
            }

            id = R.id.email_template_item_subject;
            TextView subject = ViewBindings.findChildViewById(rootView, id);
            if (subject == null) {
                break missingId;
            }

            id = R.id.email_template_item_message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new EmailTemplateItemBinding((LinearLayout) rootView, selectionIcon, templateName, subject, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
