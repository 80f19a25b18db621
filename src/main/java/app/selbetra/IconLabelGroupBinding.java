/*
 * Wraps the icon_label_group layout in a typed holder: an inflate overload builds the view tree,
 * then bind finds the leading icon, the label and both trailing icons by id. If any of the four is
 * absent, bind throws a NullPointerException that names the id. The binding keeps only the root
 * and these views, and callers set icons and text on the fields.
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
 * View binding for layout icon_label_group: a label between a leading icon and two trailing icons.
 */
public final class IconLabelGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VectorImageView leadingIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final VectorImageView trailingIcon;

  @NonNull
  public final VectorImageView trailingIcon2;

  private IconLabelGroupBinding(@NonNull View rootView, @NonNull VectorImageView leadingIcon, @NonNull TextView labelText, @NonNull VectorImageView trailingIcon, @NonNull VectorImageView trailingIcon2) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.labelText = labelText;
    this.trailingIcon = trailingIcon;
    this.trailingIcon2 = trailingIcon2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the root's layout params are not built for any
    // container and the tree is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconLabelGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches, so parent must be a real container.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static IconLabelGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false argument keeps the inflater from attaching; the addView below attaches instead, so
    // bind sees the same tree on both paths.
    View root = inflater.inflate(R.layout.icon_label_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconLabelGroupBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in layout order, and a break skips the rest; with two views absent, only the
    // first of them is named.
    missingId: {
      id = R.id.leading_icon;
      VectorImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      VectorImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The second trailing icon has its own id, so a layout with only one trailing icon fails at
      // this step.
      id = R.id.trailing_icon2;
      VectorImageView trailingIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon2 == null) {
        break missingId;
      }

      return new IconLabelGroupBinding(rootView, leadingIcon, labelText, trailingIcon, trailingIcon2);
    }
    // The id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
