/*
 * Binds one comment row of hiring_comment_view, which holds an avatar, the comment text, a date
 * and an options button. The one-argument inflate delegates with no parent. The three-argument
 * form inflates detached, attaches to the parent only when asked, and passes the root to bind.
 * bind resolves the four children in order, stops at the first one missing and throws a
 * NullPointerException naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of layout/hiring_comment_view.xml (hiring).
 */
public final class CommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView optionsButton;

    private CommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull TextView commentText, @NonNull TextView dateText, @NonNull ImageView optionsButton) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.commentText = commentText;
        this.dateText = dateText;
        this.optionsButton = optionsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not resolved against a
        // container; the caller adds the row and sets its params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hiring_comment_view, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out to the single error path below, with id still holding the
        // id that failed. For example, a missing date text makes the message name
        // hiring_comment_view_date_text.
        missingId: {
            id = R.id.hiring_comment_view_avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.hiring_comment_view_comment_text;
            TextView commentText = ViewBindings.findChildViewById(rootView, id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.hiring_comment_view_date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.hiring_comment_view_options_button;
            ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
            if (optionsButton == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, matching the type getRoot returns.
            return new CommentBinding((LinearLayout) rootView, avatarImage, commentText, dateText, optionsButton);
        }
        // getResourceName turns the failed numeric id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
