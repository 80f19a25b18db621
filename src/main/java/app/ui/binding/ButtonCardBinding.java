/*
 * Binds a card layout whose root is a FrameLayout to its content layout, title, subtitle, icon and
 * action button. bind looks each child up by resource id in a fixed order and either returns the
 * bound set or throws, naming the first id that was not found. inflate builds the layout and
 * delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrero.bamboodata.sharedUI.components.BambooButton;

import androidx.viewbinding.ViewBindings;

public final class ButtonCardBinding {
  private final FrameLayout rootView;

  public final BambooButton actionButton;

  public final LinearLayout contentLayout;

  public final ImageView iconView;

  public final TextView subtitleView;

  public final TextView titleView;

  private ButtonCardBinding(
    FrameLayout rootView,
    LinearLayout contentLayout,
    TextView titleView,
    TextView subtitleView,
    ImageView iconView,
    BambooButton actionButton
  ) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.actionButton = actionButton;
  }

  /**
   * The labeled block lets each failed lookup record its id and jump straight to the single throw
   * at the end, so the error names only the first missing view in the order content, title,
   * subtitle, icon, button; a layout missing both the title and the icon reports the title. The
   * root cast fails if the layout root is not a FrameLayout.
   */
  public static ButtonCardBinding bind(View rootView) {
    int id;
    missingId: {
      LinearLayout contentLayout =
        (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362572);
      if (contentLayout != null) {
        TextView titleView = (TextView)ViewBindings.findChildViewById(rootView, 2131362580);
        if (titleView != null) {
          TextView subtitleView =
            (TextView)ViewBindings.findChildViewById(rootView, 2131363002);
          if (subtitleView != null) {
            ImageView iconView =
              (ImageView)ViewBindings.findChildViewById(rootView, 2131363066);
            if (iconView != null) {
              BambooButton actionButton =
                (BambooButton)ViewBindings.findChildViewById(rootView, 2131363501);
              if (actionButton != null) {
                return
                  new ButtonCardBinding(
                    (FrameLayout)rootView,
                    contentLayout,
                    titleView,
                    subtitleView,
                    iconView,
                    actionButton
                  );
              }

              id = 2131363501;
              break missingId;
            }

            id = 2131363066;
            break missingId;
          }

          id = 2131363002;
          break missingId;
        }

        id = 2131362580;
        break missingId;
      }

      id = 2131362572;
    }

    throw
      new NullPointerException((
        "Missing required view with ID: "
      ) + rootView.getResources().getResourceName(id));
  }

  public static ButtonCardBinding inflate(
    LayoutInflater inflater,
    ViewGroup parent,
    boolean addPeekView
  ) {
    // When a parent is given, inflating unattached still lets it supply layout parameters;
    // attaching is then done by hand, so addPeekView true with a null parent fails at addView.
    View root = inflater.inflate(2131558927, parent, false);
    if (addPeekView) {
      parent.addView(root);
    }

    return bind(root);
  }
}
