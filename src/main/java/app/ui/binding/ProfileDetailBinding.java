/*
 * Holds typed references to the views of a ConstraintLayout: two text views, a vector image, a
 * badge image and three Guidelines. inflate inflates and optionally attaches the layout, then bind
 * resolves each child by id in a fixed order. bind either returns the holder or throws, naming the
 * first missing child. contentLayout is never looked up; it is the root itself, so contentLayout
 * and the private rootView refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class ProfileDetailBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView, since bind assigns the cast root to both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final VectorImageView avatarImage;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    private ProfileDetailBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout contentLayout, @NonNull Guideline topGuideline,
        @NonNull AppCompatTextView titleText, @NonNull VectorImageView avatarImage,
        @NonNull AppCompatImageView badgeIcon, @NonNull AppCompatTextView subtitleText,
        @NonNull Guideline startGuideline, @NonNull Guideline endGuideline) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.topGuideline = topGuideline;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.badgeIcon = badgeIcon;
        this.subtitleText = subtitleText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    @NonNull
    public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout parameters. A true
        // attachToParent then adds the root by hand and needs a non-null parent.
        View root = inflater.inflate(2131558606, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException rather than the missing-view NullPointerException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // Seven lookups follow in this order, and the first one returning null ends the block
            // with id naming that view. For example, a missing badge icon leaves id at 2131363754
            // after the first three lookups succeed.
            id = 2131362726;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = 2131363019;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363577;
            VectorImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131363754;
            AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = 2131363757;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363825;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = 2131364047;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            return new ProfileDetailBinding((ConstraintLayout) rootView, contentLayout,
                    topGuideline, titleText, avatarImage, badgeIcon, subtitleText, startGuideline,
                    endGuideline);
        }
        // Only reached through a break, so id always holds the id of a failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
