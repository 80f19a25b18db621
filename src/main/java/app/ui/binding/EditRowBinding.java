/*
 * Binds an editable row layout rooted at a LinearLayout: an edit field, three text views, and an
 * included divider layout that is wrapped in its own DividerBinding. inflate creates the row under
 * parent and optionally attaches it. bind finds every required view and throws on the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrero.bamboo.common.views.EndEditText;

import app.ui.binding.DividerBinding;

public final class EditRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EndEditText editText;

  @NonNull
  public final DividerBinding actionRow;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView status;

  private EditRowBinding(@NonNull LinearLayout rootView, @NonNull EndEditText editText,
      @NonNull TextView title, @NonNull DividerBinding actionRow, @NonNull TextView subtitle,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.editText = editText;
    this.title = title;
    this.actionRow = actionRow;
    this.subtitle = subtitle;
    this.status = status;
  }

  @NonNull
  public static EditRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. attachToParent decides whether the new row is added
    // to it.
    View root = inflater.inflate(2131558967, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362137;
      EndEditText editText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362530;
      TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362604;
      // The included layout is found as a plain View and then handed to DividerBinding.bind. That
      // nested bind runs before the remaining ids here are checked.
      View actionRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }
      DividerBinding actionRowBinding = DividerBinding.bind(actionRow);

      id = 2131363029;
      TextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363528;
      TextView status = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The divider is exposed as a binding rather than a View, so callers reach its views through
      // actionRow.
      return new EditRowBinding((LinearLayout) rootView, editText, title, actionRowBinding,
          subtitle, status);
    }
    // Names the missing view's resource in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
