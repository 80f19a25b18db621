/*
 * Gives direct references to the three child views of the stacked avatar layout, so callers need
 * not look them up again. Every inflate overload ends in the three-argument one, which inflates
 * the layout and passes its root to bind. Bind looks up the children once, in a fixed order, and
 * either builds the binding or throws, so an instance exists only with all four references set.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

/**
 * View binding for layout stacked_avatar_view: two stacked avatars and a count of the others.
 */
public final class StackedAvatarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleyImageView avatarImage1;

  @NonNull
  public final CircleyImageView avatarImage2;

  @NonNull
  public final TextView additionalAvatarLabel;

  private StackedAvatarViewBinding(@NonNull View rootView, @NonNull CircleyImageView avatarImage1, @NonNull CircleyImageView avatarImage2, @NonNull TextView additionalAvatarLabel) {
    this.rootView = rootView;
    this.avatarImage1 = avatarImage1;
    this.avatarImage2 = avatarImage2;
    this.additionalAvatarLabel = additionalAvatarLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StackedAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackedAvatarViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static StackedAvatarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root rather
    // than parent, while a non-null parent still supplies layout params; attaching is done by hand
    // next. With attachToParent true and parent null, addView is called on null.
    View root = inflater.inflate(R.layout.stacked_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackedAvatarViewBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return to the error path; id keeps the last
    // ID tried, so if only avatar_image2 is absent, the message names avatar_image2.
    missingId: {
      id = R.id.avatar_image1;
      CircleyImageView avatarImage1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage1 == null) {
        break missingId;
      }

      id = R.id.avatar_image2;
      CircleyImageView avatarImage2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage2 == null) {
        break missingId;
      }

      id = R.id.additional_avatar_label;
      TextView additionalAvatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (additionalAvatarLabel == null) {
        break missingId;
      }

      return new StackedAvatarViewBinding(rootView, avatarImage1, avatarImage2, additionalAvatarLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
