/*
 * Holds typed references to the views of the hiring_comment layout, so callers read them as fields
 * instead of looking each one up by id. inflate builds the layout and passes its root to bind.
 * bind finds the fourteen child views one by one and throws, naming the missing view's resource,
 * if any of them is absent. The root must be a RelativeLayout, because bind casts it to one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;
import hiring.views.CommentFilesView;

/**
 * View binding of layout/hiring_comment.xml (hiring).
 */
public final class CommentBinding implements ViewBinding {
    /**
     * The inflated root, which callers reach only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout commentAndReplyGroup;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final VectorImageView employeeImage;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView comment;

    @NonNull
    public final CommentFilesView files;

    @NonNull
    public final LinearLayout ratingLayout;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final TextView statusName;

    @NonNull
    public final TextView moveLayout;

    @NonNull
    public final RelativeLayout replyGroup;

    /**
     * Typed as a plain View, so this id can belong to any kind of view.
     */
    @NonNull
    public final View divider;

    /**
     * Private, so instances come only from bind. bind has already found every view by then, so no
     * field is ever null.
     */
    private CommentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout commentAndReplyGroup, @NonNull ImageView avatarImage, @NonNull VectorImageView employeeImage, @NonNull TextView name, @NonNull TextView time, @NonNull TextView comment, @NonNull CommentFilesView files, @NonNull LinearLayout ratingLayout, @NonNull RatingBar ratingBar, @NonNull LinearLayout statusLayout, @NonNull TextView statusName, @NonNull TextView moveLayout, @NonNull RelativeLayout replyGroup, @NonNull View divider) {
        this.rootView = rootView;
        this.commentAndReplyGroup = commentAndReplyGroup;
        this.avatarImage = avatarImage;
        this.employeeImage = employeeImage;
        this.name = name;
        this.time = time;
        this.comment = comment;
        this.files = files;
        this.ratingLayout = ratingLayout;
        this.ratingBar = ratingBar;
        this.statusLayout = statusLayout;
        this.statusName = statusName;
        this.moveLayout = moveLayout;
        this.replyGroup = replyGroup;
        this.divider = divider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent set to false and adds the root afterwards. That way
        // the view returned here is the inflated layout rather than the parent.
        View root = inflater.inflate(R.layout.hiring_comment, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. When a view is missing, the break leaves id
        // holding the one that failed, and the message below names it.
        missingId: {
            id = R.id.hiring_comment_comment_and_reply_group;
            // Lookups run in field order, and the first missing view ends the search.
            RelativeLayout commentAndReplyGroup = ViewBindings.findChildViewById(rootView, id);
            if (commentAndReplyGroup == null) {
                break missingId;
            }

            id = R.id.hiring_comment_avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.hiring_comment_employee_image;
            VectorImageView employeeImage = ViewBindings.findChildViewById(rootView, id);
            if (employeeImage == null) {
                break missingId;
            }

            id = R.id.hiring_comment_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.hiring_comment_time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.hiring_comment_comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.hiring_comment_files;
            CommentFilesView files = ViewBindings.findChildViewById(rootView, id);
            if (files == null) {
                break missingId;
            }

            id = R.id.hiring_comment_rating_layout;
            LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
            if (ratingLayout == null) {
                break missingId;
            }

            id = R.id.hiring_comment_rating_bar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.hiring_comment_status_layout;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.hiring_comment_status_name;
            TextView statusName = ViewBindings.findChildViewById(rootView, id);
            if (statusName == null) {
                break missingId;
            }

            id = R.id.hiring_comment_move_layout;
            TextView moveLayout = ViewBindings.findChildViewById(rootView, id);
            if (moveLayout == null) {
                break missingId;
            }

            id = R.id.hiring_comment_reply_group;
            RelativeLayout replyGroup = ViewBindings.findChildViewById(rootView, id);
            if (replyGroup == null) {
                break missingId;
            }

            id = R.id.hiring_comment_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Reached only when all fourteen views were found. The cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new CommentBinding((RelativeLayout) rootView, commentAndReplyGroup, avatarImage, employeeImage, name, time, comment, files, ratingLayout, ratingBar, statusLayout, statusName, moveLayout, replyGroup, divider);
        }
        // Reached only through a break. getResourceName turns the failing id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks one of these ids therefore fails here at bind time, not later when
        // the field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
