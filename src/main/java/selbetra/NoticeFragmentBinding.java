/*
 * Wraps an inflated notice layout in a binding exposing its title, message and OK button as typed
 * fields. The inflater never attaches the view; when attaching is asked for it is a separate
 * addView. bind then resolves the three children and throws a NullPointerException naming the
 * first id that is absent.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for layout notice_fragment: the notice dialog: title, message and the OK button.
 */
public final class NoticeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okButton;

  private NoticeFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView message, @NonNull Button okButton) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False here avoids a second attach; the parent, if given, only supplies layout params, and a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.notice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id is reassigned before each one, so after a break it
    // names the missing view. For example, a layout with a title but no message reports the
    // message id.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded; the cast then requires the root to
      // be a LinearLayout.
      return new NoticeFragmentBinding((LinearLayout) rootView, title, message, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
