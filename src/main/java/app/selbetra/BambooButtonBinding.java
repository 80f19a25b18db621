/*
 * Wraps the bamboo_button layout and exposes its icon, label and progress bar as typed fields. The
 * inflate overloads delegate to bind, which checks the three children in order and throws on the
 * first one it cannot find. The fields are final and are set only in the constructor.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout bamboo_button: the button: icon, label and loading spinner.
 */
public final class BambooButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VectorImageView bambooButtonIcon;

  @NonNull
  public final TextView bambooButtonLabel;

  @NonNull
  public final ProgressBar progressBar;

  private BambooButtonBinding(@NonNull View rootView, @NonNull VectorImageView bambooButtonIcon, @NonNull TextView bambooButtonLabel, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bambooButtonIcon = bambooButtonIcon;
    this.bambooButtonLabel = bambooButtonLabel;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BambooButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BambooButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BambooButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bamboo_button, parent, false);
    // Attaching needs a non-null parent. The one-argument inflate passes false, so only calls that
    // supply a parent should request attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BambooButtonBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break out of the labelled block, it
    // identifies the view that was not found. The String below shares the label's name, which Java
    // allows because labels and variables have separate namespaces.
    int id;
    missingId: {
      id = R.id.bamboo_button_icon;
      VectorImageView bambooButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (bambooButtonIcon == null) {
        break missingId;
      }

      id = R.id.bamboo_button_label;
      TextView bambooButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (bambooButtonLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // findChildViewById is generic, so the result is cast to ProgressBar on assignment. A view
      // of another type under this ID throws ClassCastException here instead of returning null.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new BambooButtonBinding(rootView, bambooButtonIcon, bambooButtonLabel, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
