/*
 * Gives typed access to the login_type_view hierarchy, which is a LinearLayout root with four
 * child views. Both inflate overloads end in bind. bind looks up each child by ID in a fixed order
 * and throws on the first one that is absent, so a returned instance always holds five non-null
 * references.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;

/**
 * View binding for layout login_type_view: the title block (title and subtitle) and the alternative-action text.
 */
public final class LoginTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView altActionText;

  private LoginTypeViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleContainer, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView altActionText) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.altActionText = altActionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params. The view is added below
    // only on request, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.login_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginTypeViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.altActionText;
      TextView altActionText = ViewBindings.findChildViewById(rootView, id);
      if (altActionText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new LoginTypeViewBinding((LinearLayout) rootView, titleContainer, titleText, subtitleText, altActionText);
    }
    // Reached only by a break. getResourceName turns the int ID into a readable package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
