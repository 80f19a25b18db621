/*
 * View binding for a frame layout holding a start and an end DateTimeSeparatedView, a text label
 * and a progress bar. bind resolves the four children in the order start, label, progress, end.
 * The first child not found stops the chain, and its resource name goes into the thrown
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrero.bamboo.features.timeTracking.DateTimeSeparatedView;

public final class TimeTrackingBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DateTimeSeparatedView start;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final DateTimeSeparatedView end;

  private TimeTrackingBinding(@NonNull FrameLayout rootView, @NonNull DateTimeSeparatedView start,
      @NonNull TextView label, @NonNull ProgressBar progress, @NonNull DateTimeSeparatedView end) {
    this.rootView = rootView;
    this.start = start;
    this.label = label;
    this.progress = progress;
    this.end = end;
  }

  @NonNull
  public static TimeTrackingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362724;
      DateTimeSeparatedView start = (DateTimeSeparatedView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = 2131362741;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131363509;
      ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131363823;
      DateTimeSeparatedView end = (DateTimeSeparatedView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      // All four children must exist before the binding is built, so code holding an instance can
      // use every field without null checks.
      return new TimeTrackingBinding((FrameLayout) rootView, start, label, progress, end);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved, and that
    // exception then replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
