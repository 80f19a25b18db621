/*
 * Binds an avatar image, an icon, and two plain views named badge and divider, all found under a
 * root view. inflate puts the layout into the parent and binds the parent. bind throws on the
 * first required view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syrero.bamboodata.sharedUI.views.CircleyImageView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class ProfileImageBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleyImageView avatar;

  @NonNull
  public final View badge;

  @NonNull
  public final View divider;

  @NonNull
  public final VectorImageView icon;

  private ProfileImageBinding(@NonNull View rootView, @NonNull VectorImageView icon,
      @NonNull View divider, @NonNull View badge, @NonNull CircleyImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.divider = divider;
    this.icon = icon;
  }

  @NonNull
  public static ProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent, and parent becomes the binding's root.
    inflater.inflate(2131558490, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in a fixed order. id keeps the last one tried, which is the missing one when a
    // break exits.
    missingId: {
      id = 2131362342;
      VectorImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362343;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362344;
      View badge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131362703;
      CircleyImageView avatar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The constructor takes icon, divider, badge and avatar in that order. badge and divider are
      // both View, so mixing them up would still compile.
      return new ProfileImageBinding(rootView, icon, divider, badge, avatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
