/*
 * Binds the bamboo_circular_label layout, whose single required child is a TextView. The inflate
 * overloads build the tree and call bind. bind either returns a binding holding the root and the
 * label, or throws naming the label's ID.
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

/**
 * View binding for layout bamboo_circular_label: the circular label.
 */
public final class BambooCircularLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label;

  private BambooCircularLabelBinding(@NonNull View rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BambooCircularLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BambooCircularLabelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BambooCircularLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. Attaching happens separately below,
    // and only when asked for.
    View root = inflater.inflate(R.layout.bamboo_circular_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BambooCircularLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      // If the view under this ID is not a TextView, the assignment throws ClassCastException
      // rather than reaching the null check.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new BambooCircularLabelBinding(rootView, label);
    }
    // The exception type is NullPointerException even though nothing null was dereferenced, so
    // code that catches this failure must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
