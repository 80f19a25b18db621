/*
 * Gives typed access to a row of five star icons, each a VectorImageView, under a LinearLayout
 * root. inflate builds the row and hands its root to bind. bind looks up star1 through star5 in
 * order and returns the binding, or throws naming the first star id it could not find. Fields are
 * numbered one to five in the same order as the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding of layout/rating_stars.xml (hiring).
 */
public final class RatingStarsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The stars are separate fields rather than an array, so code that walks them by index must
     * list all five itself.
     */
    @NonNull
    public final VectorImageView star1;

    @NonNull
    public final VectorImageView star2;

    @NonNull
    public final VectorImageView star3;

    @NonNull
    public final VectorImageView star4;

    @NonNull
    public final VectorImageView star5;

    private RatingStarsBinding(@NonNull LinearLayout rootView, @NonNull VectorImageView star1, @NonNull VectorImageView star2, @NonNull VectorImageView star3, @NonNull VectorImageView star4, @NonNull VectorImageView star5) {
        this.rootView = rootView;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingStarsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingStarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false returns the row root itself for bind; with attachToParent true the root is
        // then added to the parent, which must not be null.
        View root = inflater.inflate(R.layout.rating_stars, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingStarsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups start with star1, so if star2 and star4 are both missing, only star2 is
        // reported.
        missingId: {
            id = R.id.rating_stars_star1;
            VectorImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.rating_stars_star2;
            VectorImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.rating_stars_star3;
            VectorImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.rating_stars_star4;
            VectorImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.rating_stars_star5;
            VectorImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            // All five stars were found; the root must be a LinearLayout or this cast throws.
            return new RatingStarsBinding((LinearLayout) rootView, star1, star2, star3, star4, star5);
        }
        // The name is read from the root's resources, so the id must belong to them or
        // getResourceName throws instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
