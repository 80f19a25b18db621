/*
 * Binds the header layout: a FrameLayout root with a TextView, a status view and an overlay.
 * inflate and bind look the three children up from the root, in that order. They throw a
 * NullPointerException naming the first one absent. The class exposes getRoot but does not
 * implement ViewBinding.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;

/**
 * View binding for the header layout that rows include: a text line, a status view and an overlay.
 */
public final class HeaderBinding {
  /**
   * Cast to FrameLayout in bind only after all three children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View statusView;

  @NonNull
  public final View overlay;

  private HeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView textView, @NonNull View statusView, @NonNull View overlay) {
    this.rootView = rootView;
    this.textView = textView;
    this.statusView = statusView;
    this.overlay = overlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_view;
      // The explicit cast does the same work as the implicit one in the other lookups. A
      // non-TextView under this ID throws ClassCastException.
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.status_view;
      // Kept as a plain View, so a view of any type under status_view or overlay satisfies the
      // check.
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed. Otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new HeaderBinding((FrameLayout) rootView, textView, statusView, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
