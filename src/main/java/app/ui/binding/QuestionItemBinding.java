/*
 * Holds the views of one hiring question row, all under a LinearLayout root: a number, question
 * and answer texts, an attachments LinearLayout, and an archive group with its icon and label.
 * Inflation always goes through bind, which looks up the seven children one after another by id.
 * Any absent child aborts with a NullPointerException naming it, so a returned binding has every
 * field set.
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

/**
 * View binding of layout/question_item.xml (hiring).
 */
public final class QuestionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView number;

    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView answerText;

    /**
     * Typed as LinearLayout, so ViewGroup methods such as addView are available without a cast.
     */
    @NonNull
    public final LinearLayout attachments;

    @NonNull
    public final LinearLayout archiveGroup;

    @NonNull
    public final VectorImageView archiveIcon;

    @NonNull
    public final TextView archiveLabel;

    private QuestionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView number, @NonNull TextView questionText, @NonNull TextView answerText, @NonNull LinearLayout attachments, @NonNull LinearLayout archiveGroup, @NonNull VectorImageView archiveIcon, @NonNull TextView archiveLabel) {
        this.rootView = rootView;
        this.number = number;
        this.questionText = questionText;
        this.answerText = answerText;
        this.attachments = attachments;
        this.archiveGroup = archiveGroup;
        this.archiveIcon = archiveIcon;
        this.archiveLabel = archiveLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the row is neither sized by a parent nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the row itself, which bind then
        // casts to LinearLayout.
        View root = inflater.inflate(R.layout.question_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuestionItemBinding bind(@NonNull View rootView) {
        int id;
        // Checks follow field order, and a search that stops early leaves later ids unchecked, so
        // at most one missing id is reported.
        missingId: {
            id = R.id.question_item_number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.question_item_question_text;
            TextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) {
                break missingId;
            }

            id = R.id.question_item_answer_text;
            TextView answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) {
                break missingId;
            }

            id = R.id.question_item_attachments;
            LinearLayout attachments = ViewBindings.findChildViewById(rootView, id);
            if (attachments == null) {
                break missingId;
            }

            // The archive group, its icon and its label are looked up separately, and each must
            // exist somewhere below the root.
            id = R.id.question_item_archive_group;
            LinearLayout archiveGroup = ViewBindings.findChildViewById(rootView, id);
            if (archiveGroup == null) {
                break missingId;
            }

            id = R.id.question_item_archive_icon;
            VectorImageView archiveIcon = ViewBindings.findChildViewById(rootView, id);
            if (archiveIcon == null) {
                break missingId;
            }

            id = R.id.question_item_archive_label;
            TextView archiveLabel = ViewBindings.findChildViewById(rootView, id);
            if (archiveLabel == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned a view.
            return new QuestionItemBinding((LinearLayout) rootView, number, questionText, answerText, attachments, archiveGroup, archiveIcon, archiveLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message ends with the full resource name of the
        // absent id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
