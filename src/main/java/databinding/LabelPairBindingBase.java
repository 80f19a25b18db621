/*
 * Wraps an inflated label_pair_row layout and holds its icon, title, subtitle and count badge.
 * inflate creates the row and passes its root to bind; bind on its own serves rows inflated
 * elsewhere. bind searches for the four ids, all prefixed label_pair_row_, in a fixed order. It
 * throws naming the first one missing, so a returned binding never has a null field.
 */
package databinding;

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
 * View binding of layout/label_pair_row.xml (hiring).
 */
public final class LabelPairBindingBase implements ViewBinding {
    /**
     * The same view bind received, cast to LinearLayout; getRoot hands it out.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final VectorImageView iconView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countBadge;

    /**
     * Arguments follow bind's lookup order. Three are TextViews, so swapping title, subtitle and
     * badge would compile but show text in the wrong view.
     */
    private LabelPairBindingBase(@NonNull LinearLayout rootView, @NonNull VectorImageView iconView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView countBadge) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countBadge = countBadge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelPairBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelPairBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflation detached; parent supplies only layout parameters. Attaching
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.label_pair_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelPairBindingBase bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so a break carries the missing id out. Example: if
        // label_pair_row_subtitle_text is absent, icon and title are found, the third lookup
        // breaks, the badge is never searched, and the message names the subtitle id.
        missingId: {
            id = R.id.label_pair_row_icon_view;
            VectorImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.label_pair_row_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.label_pair_row_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.label_pair_row_count_badge;
            TextView countBadge = ViewBindings.findChildViewById(rootView, id);
            if (countBadge == null) {
                break missingId;
            }

            // Only reached when all four views exist; the cast throws if the root is not a
            // LinearLayout.
            return new LabelPairBindingBase((LinearLayout) rootView, iconView, titleText, subtitleText, countBadge);
        }
        // Failure path only: converts the id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
