/*
 * Binds a layout whose root is a ConstraintLayout to its vector icon and title text. bind looks up
 * the icon first and the title second, and throws a NullPointerException naming the first id that
 * is missing; there is no inflate helper, so callers pass an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class IconTextBinding2 {
  private final ConstraintLayout rootView;

  public final VectorImageView iconView;

  public final TextView titleView;

  private IconTextBinding2(
    ConstraintLayout rootView,
    VectorImageView iconView,
    TextView titleView
  ) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  /**
   * When both children are absent the icon id is reported, because the icon lookup fails first and
   * skips the title check.
   */
  public static IconTextBinding2 bind(View rootView) {
    int id;
    missingId: {
      VectorImageView iconView =
        (VectorImageView)ViewBindings.findChildViewById(rootView, 2131363054);
      if (iconView != null) {
        TextView titleView = (TextView)ViewBindings.findChildViewById(rootView, 2131363999);
        if (titleView != null) {
          return
            new IconTextBinding2(
              (ConstraintLayout)rootView,
              iconView,
              titleView
            );
        }

        id = 2131363999;
        break missingId;
      }

      id = 2131363054;
    }

    throw
      new NullPointerException((
        "Missing required view with ID: "
      ) + rootView.getResources().getResourceName(id));
  }
}
