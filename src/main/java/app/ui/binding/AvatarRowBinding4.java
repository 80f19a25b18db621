/*
 * Wraps an already inflated avatar row. bind looks up the three required child views by id and,
 * only if all are found, passes them to the private constructor, so every public field of a built
 * binding is non-null. A layout that lacks one of them fails in bind rather than later, when a
 * field is first used.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

/**
 * View binding for a row with an avatar and two text lines.
 */
public final class AvatarRowBinding4 {
    // root view
    @NonNull
    private final RelativeLayout rootView;
    // Views
    @NonNull
    public final CircleyImageView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;
    private AvatarRowBinding4(
            @NonNull RelativeLayout rootView
            , @NonNull CircleyImageView avatar
            , @NonNull TextView nameText
            , @NonNull TextView subtitleText
            ) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }
    @NonNull
    public static AvatarRowBinding4 bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just tried, so
        // the exception below names the first missing view. The lookups run avatar, name, then
        // subtitle.
        missingId: {
            id = 2131362223;
            CircleyImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = 2131362530;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = 2131363360;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the row's root is not a RelativeLayout.
            return new AvatarRowBinding4((RelativeLayout) rootView, avatar, nameText, subtitleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
