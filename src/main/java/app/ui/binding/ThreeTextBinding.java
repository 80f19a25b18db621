/*
 * View binding for a relative layout holding three text views, looked up in order as first, second
 * and third. DualPersonBinding binds two copies of this layout. If any of the three is absent,
 * bind throws and names the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ThreeTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView third;

  private ThreeTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView first,
      @NonNull TextView second, @NonNull TextView third) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @NonNull
  public static ThreeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id advances one lookup at a time, so breaking out leaves the failing id in place for the
      // message below.
      id = 2131364084;
      TextView first = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = 2131364085;
      TextView second = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = 2131364086;
      TextView third = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout.
      return new ThreeTextBinding((RelativeLayout) rootView, first, second, third);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
