/*
 * Binds the login_fragment layout to typed fields: inflate builds the tree, and bind looks up the
 * toolbar, the scroll view, the logo, the login type view, two action panels and the passkey,
 * secondary and switch-method controls. Lookups run in layout order and stop at the first absent
 * view with a NullPointerException naming its id, so a binding never holds a null field. The root
 * must be a ConstraintLayout, since bind casts it before building the binding. The binding keeps
 * only these views; the screen using it sets their state through the fields.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedFunctionality.authentication.loginViews.LoginActionsView;
import com.syrero.bamboodata.sharedFunctionality.authentication.loginViews.LoginTypeView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

/**
 * View binding for layout login_fragment: the toolbar, logo, login type banner, the two action panels and the passkey, secondary-login and switch-method controls.
 */
public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The scroll view is bound so callers can scroll the form itself.
   */
  @NonNull
  public final ScrollView loginScrollView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LoginTypeView loginTypeView;

  /**
   * Both panels are LoginActionsView, the custom view type, not LoginActionsViewBinding; the two
   * ids let one layout carry two action panels.
   */
  @NonNull
  public final LoginActionsView firstView;

  @NonNull
  public final LoginActionsView secondView;

  /**
   * A plain View; only its id is checked, not its type.
   */
  @NonNull
  public final View passkeySeparator;

  @NonNull
  public final BambooButton passkeyButton;

  /**
   * The passkey link is bound along with its container, so the container can be shown or hidden as
   * a whole.
   */
  @NonNull
  public final LinearLayout passkeyLinkContainer;

  @NonNull
  public final TextView passkeyLink;

  @NonNull
  public final BambooButton secondaryButton;

  @NonNull
  public final TextView switchLoginMethodText;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private LoginFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ScrollView loginScrollView, @NonNull ImageView logo, @NonNull LoginTypeView loginTypeView, @NonNull LoginActionsView firstView, @NonNull LoginActionsView secondView, @NonNull View passkeySeparator, @NonNull BambooButton passkeyButton, @NonNull LinearLayout passkeyLinkContainer, @NonNull TextView passkeyLink, @NonNull BambooButton secondaryButton, @NonNull TextView switchLoginMethodText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.loginScrollView = loginScrollView;
    this.logo = logo;
    this.loginTypeView = loginTypeView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.passkeySeparator = passkeySeparator;
    this.passkeyButton = passkeyButton;
    this.passkeyLinkContainer = passkeyLinkContainer;
    this.passkeyLink = passkeyLink;
    this.secondaryButton = secondaryButton;
    this.switchLoginMethodText = switchLoginMethodText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is built detached, and its root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * No parent-only overload exists; to attach, pass true with a non-null parent.
   */
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; false leaves attaching to the addView below, so
    // bind runs on the same tree either way.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break at the first null lookup, with id naming that view; later views
    // are not searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.login_scroll_view;
      ScrollView loginScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loginScrollView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The login type view and the two panels are custom views, so a layout using another type
      // under these ids would fail at the assignment.
      id = R.id.loginTypeView;
      LoginTypeView loginTypeView = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeView == null) {
        break missingId;
      }

      id = R.id.firstView;
      LoginActionsView firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.secondView;
      LoginActionsView secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.passkeySeparator;
      View passkeySeparator = ViewBindings.findChildViewById(rootView, id);
      if (passkeySeparator == null) {
        break missingId;
      }

      id = R.id.passkeyButton;
      BambooButton passkeyButton = ViewBindings.findChildViewById(rootView, id);
      if (passkeyButton == null) {
        break missingId;
      }

      id = R.id.passkeyLinkContainer;
      LinearLayout passkeyLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (passkeyLinkContainer == null) {
        break missingId;
      }

      id = R.id.passkeyLink;
      TextView passkeyLink = ViewBindings.findChildViewById(rootView, id);
      if (passkeyLink == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      BambooButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.switchLoginMethodText;
      TextView switchLoginMethodText = ViewBindings.findChildViewById(rootView, id);
      if (switchLoginMethodText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new LoginFragmentBinding((ConstraintLayout) rootView, toolbar, loginScrollView, logo, loginTypeView, firstView, secondView, passkeySeparator, passkeyButton, passkeyLinkContainer, passkeyLink, secondaryButton, switchLoginMethodText);
    }
    // getResourceName turns the failed id into its resource name, so the message reads as a name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
