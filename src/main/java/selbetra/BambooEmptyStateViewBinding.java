/*
 * Binds the empty-state layout to typed fields. Each inflate overload builds the view tree and
 * hands its root to bind. bind looks up every required child by id and creates the binding only
 * when all of them are found. The fields are final and set once in the private constructor, so a
 * binding always refers to the single view tree it was built from. If the layout lacks one of the
 * views, bind throws instead of returning a binding with null fields.
 */
package selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout bamboo_empty_state_view: the empty state: image, texts and two actions.
 */
public final class BambooEmptyStateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VectorImageView image;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button secondaryActionButton;

  /**
   * Only bind calls this constructor, and only after every child view has been found.
   */
  private BambooEmptyStateViewBinding(@NonNull View rootView, @NonNull VectorImageView image, @NonNull TextView mainText, @NonNull TextView subtitle, @NonNull Button actionButton, @NonNull Button secondaryActionButton) {
    this.rootView = rootView;
    this.image = image;
    this.mainText = mainText;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BambooEmptyStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BambooEmptyStateViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the new root to parent at once.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BambooEmptyStateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and then added by hand. That way root
    // is the layout's own root view rather than parent, and bind searches for the children under
    // it. With attachToParent true and a null parent, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.bamboo_empty_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BambooEmptyStateViewBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view.
    int id;
    // Each lookup leaves this labelled block on null. Reaching the return means all five views
    // exist.
    missingId: {
      id = R.id.image;
      VectorImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.secondary_action_button;
      Button secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      return new BambooEmptyStateViewBinding(rootView, image, mainText, subtitle, actionButton, secondaryActionButton);
    }
    // If main_text is absent, for example, id is R.id.main_text and the message ends with its full
    // resource name, of the form <package>:id/main_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
