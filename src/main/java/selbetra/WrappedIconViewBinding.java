/*
 * Binds the wrapped-icon layout, a background view and an icon, to typed fields while keeping the
 * root as a plain View. All inflate overloads reach bind, and the two-argument one always attaches
 * to the given parent.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout wrapped_icon_view: an icon on a tinted background.
 */
public final class WrappedIconViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final VectorImageView iconImageView;

  private WrappedIconViewBinding(@NonNull View rootView, @NonNull View backgroundView, @NonNull VectorImageView iconImageView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WrappedIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrappedIconViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Shorthand for attaching, so the parent must not be null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static WrappedIconViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself, which makes the addView below the only attach; the
    // parent, when present, only lends its layout params.
    View root = inflater.inflate(R.layout.wrapped_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrappedIconViewBinding bind(@NonNull View rootView) {
    int id;
    // backgroundView is checked before iconImageView, so when both are missing the message names
    // the background view's resource.
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      VectorImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // No cast is made on the root, so this works whatever view type the layout's root is.
      return new WrappedIconViewBinding(rootView, backgroundView, iconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
