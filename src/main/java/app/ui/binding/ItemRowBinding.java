/*
 * Binds an item row, a LinearLayout root with title, icon and subtitle children, into typed
 * fields. inflate builds the row detached, optionally adds it to the parent and then calls bind.
 * bind looks up the three ids in order and throws a NullPointerException naming the first one that
 * is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;

public final class ItemRowBinding {

  @NonNull
  public final VectorImageView iconView;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull VectorImageView iconView, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The icon field is bound from the row_icon id, so the field and resource names differ.
      id = R.id.row_icon;
      VectorImageView iconView = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children have been found.
      return new ItemRowBinding((LinearLayout) rootView, titleText, iconView, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards means the inflated view is always the row itself,
    // never the parent, so bind gets the view it expects, while layout params still come from the
    // parent when one is given.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
