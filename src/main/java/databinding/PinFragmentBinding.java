/*
 * Wraps an inflated pin_fragment layout and holds its background, back button, shaking container,
 * title, four dot images and PIN pad. inflate creates the layout and passes the root to bind,
 * which finds the nine views in a fixed order. bind returns a binding only when every view is
 * present, otherwise it throws naming the first one missing. The fields are final and tie the
 * binding to one inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.syrero.bamboodata.sharedUI.views.PinLayout;

/**
 * View binding for layout pin_fragment: the PIN screen: company-coloured background, back button, step title, four dots and the PIN pad.
 */
public final class PinFragmentBinding implements ViewBinding {
  /**
   * The root bind received, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class with the background_view id satisfies bind.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout shakeView;

  @NonNull
  public final TextView titleText;

  /**
   * dot1 to dot4 are separate fields filled from ids dot1 to dot4; code that walks the dots has to
   * name each field.
   */
  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final ImageView dot4;

  /**
   * A PinLayout from the shared UI package, found by id like the other views.
   */
  @NonNull
  public final PinLayout pinView;

  /**
   * Parameters follow bind's lookup order. The five ImageViews share a type, so swapping, say,
   * dot2 and dot3 would compile but reorder the dots.
   */
  private PinFragmentBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView, @NonNull ImageView backButton, @NonNull LinearLayout shakeView, @NonNull TextView titleText, @NonNull ImageView dot1, @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4, @NonNull PinLayout pinView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.backButton = backButton;
    this.shakeView = shakeView;
    this.titleText = titleText;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.pinView = pinView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach (false); parent only supplies layout parameters. addView below
    // attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the missing id to the error path. Example: if
    // dot3 is absent, the first six lookups succeed, the seventh breaks with id equal to
    // R.id.dot3, dot4 and pin_view are never searched, and the message names dot3.
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.shake_view;
      LinearLayout shakeView = ViewBindings.findChildViewById(rootView, id);
      if (shakeView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.pin_view;
      PinLayout pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      // Only reached when all nine views were found; the cast throws if the root is not a
      // FrameLayout.
      return new PinFragmentBinding((FrameLayout) rootView, backgroundView, backButton, shakeView, titleText, dot1, dot2, dot3, dot4, pinView);
    }
    // Failure path only: resolves the id to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
