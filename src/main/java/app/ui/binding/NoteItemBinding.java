/*
 * Wraps one inflated note row from the hiring screens: a LinearLayout root with a timeline line,
 * an icon, title, subtitle and date labels, and a rating container with an IntRatingBar. The
 * inflate overloads create the row and defer to bind, which looks up all seven children in
 * declaration order. The first absent child stops the search and is named in a
 * NullPointerException; otherwise the binding keeps every view for the caller to fill.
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
import hiring.views.IntRatingBar;

/**
 * View binding of layout/note_item.xml (hiring).
 */
public final class NoteItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View timelineLine;

    @NonNull
    public final VectorImageView iconView;

    @NonNull
    public final TextView cellTitle;

    @NonNull
    public final TextView cellSubTitle1Label;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final LinearLayout ratingContainer;

    @NonNull
    public final IntRatingBar ratingBar;

    private NoteItemBinding(@NonNull LinearLayout rootView, @NonNull View timelineLine, @NonNull VectorImageView iconView, @NonNull TextView cellTitle, @NonNull TextView cellSubTitle1Label, @NonNull TextView dateLabel, @NonNull LinearLayout ratingContainer, @NonNull IntRatingBar ratingBar) {
        this.rootView = rootView;
        this.timelineLine = timelineLine;
        this.iconView = iconView;
        this.cellTitle = cellTitle;
        this.cellSubTitle1Label = cellSubTitle1Label;
        this.dateLabel = dateLabel;
        this.ratingContainer = ratingContainer;
        this.ratingBar = ratingBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so inflate can build layout params for the root; attach stays
        // false so the call returns the row root, not the parent.
        View root = inflater.inflate(R.layout.note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteItemBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches below the root's children at any depth but never matches the
        // root itself, and a root that is not a ViewGroup fails the first lookup.
        missingId: {
            id = R.id.note_item_timeline_line;
            View timelineLine = ViewBindings.findChildViewById(rootView, id);
            if (timelineLine == null) {
                break missingId;
            }

            id = R.id.note_item_icon_view;
            VectorImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.note_item_cell_title;
            TextView cellTitle = ViewBindings.findChildViewById(rootView, id);
            if (cellTitle == null) {
                break missingId;
            }

            id = R.id.note_item_cell_sub_title1_label;
            TextView cellSubTitle1Label = ViewBindings.findChildViewById(rootView, id);
            if (cellSubTitle1Label == null) {
                break missingId;
            }

            // Lookup order decides the message: if both the date label and the rating bar are
            // missing, the error names the date label, which is checked first.
            id = R.id.note_item_date_label;
            TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.note_item_rating_container;
            LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
            if (ratingContainer == null) {
                break missingId;
            }

            id = R.id.note_item_rating_bar;
            IntRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a different root type throws ClassCastException
            // rather than the missing-view error.
            return new NoteItemBinding((LinearLayout) rootView, timelineLine, iconView, cellTitle, cellSubTitle1Label, dateLabel, ratingContainer, ratingBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
