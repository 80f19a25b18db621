/*
 * Binds one feedback question row on a ConstraintLayout: a subtitle label, a RadioGroup for the
 * rating, a text answer field, an optional comment field and a constraint Group. Only the
 * three-argument inflate exists here, so callers always pass a parent, or null, and the attach
 * flag. Both paths end in bind, which resolves the five views in declaration order and either
 * returns a fully populated binding or throws NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding of feedback_question: one feedback question with its rating group, the required
 * answer field and the optional comment (shown through group).
 */
public final class FeedbackQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final EditText textAnswerEditText;

  @NonNull
  public final EditText optionalEditText;

  /**
   * A Group is not a container: it applies its visibility to the views it references by id, so
   * hiding it hides all of them together.
   */
  @NonNull
  public final Group group;

  private FeedbackQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitleLabel,
      @NonNull RadioGroup radioGroup, @NonNull EditText textAnswerEditText,
      @NonNull EditText optionalEditText, @NonNull Group group) {
    this.rootView = rootView;
    this.subtitleLabel = subtitleLabel;
    this.radioGroup = radioGroup;
    this.textAnswerEditText = textAnswerEditText;
    this.optionalEditText = optionalEditText;
    this.group = group;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand below, so the inflated layout root, not the parent, is what
    // reaches bind.
    View root = inflater.inflate(R.layout.feedback_question, parent, false);
    // Passing true with a null parent makes addView fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackQuestionBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    // For example, a layout lacking optionalEditText leaves id equal to R.id.optionalEditText at
    // the throw, and the three views already found are dropped.
    missingId: {
      id = R.id.subtitleLabel;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textAnswerEditText;
      EditText textAnswerEditText = ViewBindings.findChildViewById(rootView, id);
      if (textAnswerEditText == null) {
        break missingId;
      }

      id = R.id.optionalEditText;
      EditText optionalEditText = ViewBindings.findChildViewById(rootView, id);
      if (optionalEditText == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout; any other class raises
      // ClassCastException.
      return new FeedbackQuestionBinding((ConstraintLayout) rootView, subtitleLabel, radioGroup,
          textAnswerEditText, optionalEditText, group);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
