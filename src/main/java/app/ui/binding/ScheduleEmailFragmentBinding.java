/*
 * Binds the views of the schedule_email_fragment layout to typed fields, so callers reach the
 * recipient icon, the recipient text and the date and time selector rows without their own
 * findViewById calls. Either inflate overload creates the layout and hands its root to bind. bind
 * can also be called directly on a root that is already inflated. It looks up each required child
 * by id and builds the binding through the private constructor, so a binding exists only when all
 * four children were found.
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
import com.syrero.hiring_library.candidates.candidateDetail.email.actionViews.DateSelectorRowView;
import com.syrero.hiring_library.candidates.candidateDetail.email.actionViews.TimeSelectorRowView;

/**
 * View binding of layout/schedule_email_fragment.xml (hiring).
 */
public final class ScheduleEmailFragmentBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot. bind casts the root to LinearLayout, so the
     * layout's top element must be one or the cast fails.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final VectorImageView recipientIcon;

    @NonNull
    public final TextView recipientText;

    @NonNull
    public final DateSelectorRowView dateRow;

    @NonNull
    public final TimeSelectorRowView timeRow;

    private ScheduleEmailFragmentBinding(@NonNull LinearLayout rootView, @NonNull VectorImageView recipientIcon, @NonNull TextView recipientText, @NonNull DateSelectorRowView dateRow, @NonNull TimeSelectorRowView timeRow) {
        this.rootView = rootView;
        this.recipientIcon = recipientIcon;
        this.recipientText = recipientText;
        this.dateRow = dateRow;
        this.timeRow = timeRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container, and the caller
     * attaches it wherever it needs.
     */
    @NonNull
    public static ScheduleEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScheduleEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the inflater returns the new root rather than the
        // parent, while a non-null parent still supplies matching layout params; attaching is done
        // by hand below. When attachToParent is true, parent must not be null, or addView fails.
        View root = inflater.inflate(R.layout.schedule_email_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScheduleEmailFragmentBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null and the block is left early,
        // id still holds the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.schedule_email_fragment_recipient_icon;
            VectorImageView recipientIcon = ViewBindings.findChildViewById(rootView, id);
            if (recipientIcon == null) {
                break missingId;
            }

            id = R.id.schedule_email_fragment_recipient_text;
            TextView recipientText = ViewBindings.findChildViewById(rootView, id);
            if (recipientText == null) {
                break missingId;
            }

            id = R.id.schedule_email_fragment_date_row;
            DateSelectorRowView dateRow = ViewBindings.findChildViewById(rootView, id);
            if (dateRow == null) {
                break missingId;
            }

            id = R.id.schedule_email_fragment_time_row;
            TimeSelectorRowView timeRow = ViewBindings.findChildViewById(rootView, id);
            if (timeRow == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The lookups stop at the first missing
            // view: if dateRow is absent, timeRow is never searched and only the date row id is
            // reported.
            return new ScheduleEmailFragmentBinding((LinearLayout) rootView, recipientIcon, recipientText, dateRow, timeRow);
        }
        // getResourceName turns the numeric id back into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
