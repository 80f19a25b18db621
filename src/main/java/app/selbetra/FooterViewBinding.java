/*
 * Binds the footer_view layout and adds a config holder that pushes an ActionButtonsState into its
 * views. inflate and bind resolve the constraint layout, the two buttons and the description, in
 * that order. setConfig then copies titles, icons and text from the state into those views and
 * decides whether the second button shows. The stored config is the only mutable state. getConfig
 * returns whatever setConfig last received, including null.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import viewconfig.ActionButtonsState;

/**
 * View binding for layout footer_view: the footer: two buttons and a description.
 */
public final class FooterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final BambooButton button1;

  @NonNull
  public final BambooButton button2;

  @NonNull
  public final TextView description;

  /**
   * Null until setConfig is called, and set back to null if setConfig receives null.
   */
  @Nullable
  private ActionButtonsState config;

  private FooterViewBinding(@NonNull View rootView, @NonNull ConstraintLayout parentLayout, @NonNull BambooButton button1, @NonNull BambooButton button2, @NonNull TextView description) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.button1 = button1;
    this.button2 = button2;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's binding expressions: each button shows its config's title and icon, the second
   * button only when there is a second config; the description shows the config's text.
   */
  public void setConfig(@Nullable ActionButtonsState config) {
    this.config = config;
    // A null config is stored but leaves the views untouched, so they keep whatever the previous
    // config wrote.
    if (config == null) return;
    // getPrimary is used without a null check, so a non-null config must always carry a primary
    // state.
    button1.setButtonTitle(config.getPrimary().getTitle());
    button1.setButtonIcon(config.getPrimary().getIconResId());
    // Example: a config whose secondary is null makes button2 GONE, so it takes no space. Its old
    // title and icon stay set but hidden, and a later config with a secondary shows it again.
    if (config.getSecondary() != null) {
      button2.setVisibility(View.VISIBLE);
      button2.setButtonTitle(config.getSecondary().getTitle());
      button2.setButtonIcon(config.getSecondary().getIconResId());
    } else {
      button2.setVisibility(View.GONE);
    }
    // This runs after both buttons, whichever branch was taken, so the description follows the
    // latest non-null config.
    description.setText(config.getDescription());
  }

  @Nullable
  public ActionButtonsState getConfig() {
    return config;
  }

  @NonNull
  public static FooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FooterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // parentLayout is a child found below the root, not the root itself, which is stored
      // separately and returned by getRoot.
      id = R.id.parent_layout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.button1;
      BambooButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      BambooButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is stored as a plain View, so this binding puts no type requirement on it.
      return new FooterViewBinding(rootView, parentLayout, button1, button2, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
