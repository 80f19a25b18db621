/*
 * Gives callers typed references to the views of the bamboo_banner layout, so they need no lookups
 * of their own. The inflate overloads build the view tree and pass its root to bind. bind searches
 * for five required children in a fixed order. It either wraps them in a new binding or throws,
 * naming the first one it did not find. An instance only stores references that the constructor
 * sets once.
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
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout bamboo_banner: the banner: background, colour strip, icon, title and subtitle.
 */
public final class BambooBannerBinding implements ViewBinding {
  /**
   * getRoot returns this view. Because it is typed as a plain View, bind accepts any kind of root
   * here and needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View colorStrip;

  @NonNull
  public final VectorImageView bannerIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private BambooBannerBinding(@NonNull View rootView, @NonNull View backgroundView, @NonNull View colorStrip, @NonNull VectorImageView bannerIcon, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.colorStrip = colorStrip;
    this.bannerIcon = bannerIcon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BambooBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout parameters, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BambooBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BambooBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent, and bind needs that
    // root. A non-null parent still lets the root's layout parameters be generated. Attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.bamboo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BambooBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.color_strip;
      View colorStrip = ViewBindings.findChildViewById(rootView, id);
      if (colorStrip == null) {
        break missingId;
      }

      id = R.id.banner_icon;
      VectorImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new BambooBannerBinding(rootView, backgroundView, colorStrip, bannerIcon, title, subtitle);
    }
    // This line is reached only through a break, so id still holds the lookup that failed. For
    // example, if the title view is absent, the first three lookups succeed and the message names
    // the title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
