/*
 * Holds typed references to a RelativeLayout row's content layout, circular avatar image and two
 * text views, found in a view tree that is already inflated. bind looks up the four children by
 * resource id in a fixed order and stops at the first one not found, turning that id into a
 * resource name for a NullPointerException message. When all four exist, it builds the holder with
 * the root cast to RelativeLayout. The constructor is private, so bind is the only way to get an
 * instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

import androidx.viewbinding.ViewBindings;

public final class AvatarRowBinding2 {
    private final RelativeLayout rootView;

    public final RelativeLayout contentLayout;

    public final CircleyImageView avatarImage;

    public final TextView nameLabel;

    public final TextView detailLabel;

    private AvatarRowBinding2(RelativeLayout rootView,
            RelativeLayout contentLayout, CircleyImageView avatarImage,
            TextView nameLabel, TextView detailLabel) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.nameLabel = nameLabel;
        this.detailLabel = detailLabel;
    }

    public static AvatarRowBinding2 bind(View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        missingId: {
            id = 2131362222;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362440;
            CircleyImageView avatarImage = (CircleyImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362441;
            TextView nameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }

            id = 2131362450;
            TextView detailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailLabel == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout, otherwise this cast throws
            // ClassCastException rather than the missing-view exception.
            return new AvatarRowBinding2((RelativeLayout) rootView, contentLayout, avatarImage,
                    nameLabel, detailLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
