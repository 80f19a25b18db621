/*
 * View binding for a linear layout with a VectorImageView followed by a label. inflate builds the
 * layout detached and optionally adds it to the parent. bind then resolves both children by id and
 * throws, naming the first child that is absent.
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

public final class VectorImageTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VectorImageView vectorImage;

  @NonNull
  public final TextView label;

  private VectorImageTextBinding(@NonNull LinearLayout rootView,
      @NonNull VectorImageView vectorImage, @NonNull TextView label) {
    this.rootView = rootView;
    this.vectorImage = vectorImage;
    this.label = label;
  }

  @NonNull
  public static VectorImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout rather than the parent, which is what bind
    // expects. The layout is added to the parent by hand afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(2131558494, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VectorImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362381;
      VectorImageView vectorImage = (VectorImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vectorImage == null) {
        break missingId;
      }

      id = 2131362382;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new VectorImageTextBinding((LinearLayout) rootView, vectorImage, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
