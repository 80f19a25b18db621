/*
 * Wraps one celebration list row: an avatar image, title and caption texts, and a button made of a
 * selector container and its own text. inflate creates the row and delegates to bind, which
 * resolves the five views by id in a fixed order and returns fixed references. If a view is
 * missing, bind throws a NullPointerException naming the first missing id. The ids carry a
 * celebration_ prefix that the buttonSelector and buttonText field names drop, so searching the
 * layout needs the full id.
 */
package app.ui.binding;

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
 * View binding of layout/listitem_celebration.xml.
 */
public final class ListitemCelebrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Container for the button, found by celebration_button_selector; buttonText is looked up
     * separately and must also exist.
     */
    @NonNull
    public final LinearLayout buttonSelector;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView celebrationTitleText;

    @NonNull
    public final TextView celebrationCaptionText;

    @NonNull
    public final TextView buttonText;

    private ListitemCelebrationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonSelector, @NonNull ImageView avatarImage, @NonNull TextView celebrationTitleText, @NonNull TextView celebrationCaptionText, @NonNull TextView buttonText) {
        this.rootView = rootView;
        this.buttonSelector = buttonSelector;
        this.avatarImage = avatarImage;
        this.celebrationTitleText = celebrationTitleText;
        this.celebrationCaptionText = celebrationCaptionText;
        this.buttonText = buttonText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemCelebrationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the row root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemCelebrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the row's own root is returned; parent only lends layout params,
        // and addView attaches the row when asked.
        View root = inflater.inflate(R.layout.listitem_celebration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemCelebrationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow field order, so a row missing both title and caption reports
        // celebration_title_text.
        missingId: {
            id = R.id.celebration_button_selector;
            LinearLayout buttonSelector = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelector == null) {
                break missingId;
            }

            id = R.id.celebration_avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.celebration_title_text;
            TextView celebrationTitleText = ViewBindings.findChildViewById(rootView, id);
            if (celebrationTitleText == null) {
                break missingId;
            }

            id = R.id.celebration_caption_text;
            TextView celebrationCaptionText = ViewBindings.findChildViewById(rootView, id);
            if (celebrationCaptionText == null) {
                break missingId;
            }

            id = R.id.celebration_button_text;
            TextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            // Requires a LinearLayout root; another root type throws ClassCastException after all
            // five lookups pass.
            return new ListitemCelebrationBinding((LinearLayout) rootView, buttonSelector, avatarImage, celebrationTitleText, celebrationCaptionText, buttonText);
        }
        // Reached only through a break, with id still set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
