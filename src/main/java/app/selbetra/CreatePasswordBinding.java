/*
 * Gives the create_password_fragment layout a typed handle. Under a LinearLayout root it holds a
 * scroll view, the login type and actions views, the password field container, four rule icons and
 * a submit button. inflate creates the tree, and bind resolves the nine children one at a time, in
 * declaration order, before building the binding. The first absent ID stops the search and is
 * reported by name. The binding holds only final view references.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedFunctionality.authentication.loginViews.LoginActionsView;
import com.syrero.bamboodata.sharedFunctionality.authentication.loginViews.LoginTypeView;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout create_password_fragment: the banner, the password entry panel, the four password rule icons and the submit button.
 */
public final class CreatePasswordBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot hands callers the concrete layout without a cast. bind
   * enforces this type with its own cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView createPasswordScrollView;

  @NonNull
  public final LoginTypeView loginTypeView;

  @NonNull
  public final FrameLayout passwordField;

  @NonNull
  public final LoginActionsView loginActionsView;

  /**
   * This is one of four rule icons, each looked up on its own. bind fails if any single one is
   * absent, even when the other three exist.
   */
  @NonNull
  public final VectorImageView lengthRule;

  @NonNull
  public final VectorImageView digitRule;

  @NonNull
  public final VectorImageView uppercaseRule;

  @NonNull
  public final VectorImageView lowercaseRule;

  @NonNull
  public final BambooButton submitButton;

  private CreatePasswordBinding(@NonNull LinearLayout rootView, @NonNull ScrollView createPasswordScrollView, @NonNull LoginTypeView loginTypeView, @NonNull FrameLayout passwordField, @NonNull LoginActionsView loginActionsView, @NonNull VectorImageView lengthRule, @NonNull VectorImageView digitRule, @NonNull VectorImageView uppercaseRule, @NonNull VectorImageView lowercaseRule, @NonNull BambooButton submitButton) {
    this.rootView = rootView;
    this.createPasswordScrollView = createPasswordScrollView;
    this.loginTypeView = loginTypeView;
    this.passwordField = passwordField;
    this.loginActionsView = loginActionsView;
    this.lengthRule = lengthRule;
    this.digitRule = digitRule;
    this.uppercaseRule = uppercaseRule;
    this.lowercaseRule = lowercaseRule;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes yield no layout parameters, and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.create_password_scroll_view;
      // All nine lookups search from the root, not from the scroll view, so each child may sit at
      // any depth below the root.
      ScrollView createPasswordScrollView = ViewBindings.findChildViewById(rootView, id);
      if (createPasswordScrollView == null) {
        break missingId;
      }

      id = R.id.loginTypeView;
      LoginTypeView loginTypeView = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeView == null) {
        break missingId;
      }

      id = R.id.passwordField;
      FrameLayout passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.loginActionsView;
      LoginActionsView loginActionsView = ViewBindings.findChildViewById(rootView, id);
      if (loginActionsView == null) {
        break missingId;
      }

      id = R.id.lengthRule;
      VectorImageView lengthRule = ViewBindings.findChildViewById(rootView, id);
      if (lengthRule == null) {
        break missingId;
      }

      id = R.id.digitRule;
      VectorImageView digitRule = ViewBindings.findChildViewById(rootView, id);
      if (digitRule == null) {
        break missingId;
      }

      id = R.id.uppercaseRule;
      VectorImageView uppercaseRule = ViewBindings.findChildViewById(rootView, id);
      if (uppercaseRule == null) {
        break missingId;
      }

      id = R.id.lowercaseRule;
      VectorImageView lowercaseRule = ViewBindings.findChildViewById(rootView, id);
      if (lowercaseRule == null) {
        break missingId;
      }

      id = R.id.submitButton;
      // This check comes last. If both the scroll view and the submit button were absent, the
      // message would name only the scroll view, because the search stops at the first gap.
      BambooButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child is found. So a root of the wrong type
      // with all children present throws ClassCastException, not the missing-view error.
      return new CreatePasswordBinding((LinearLayout) rootView, createPasswordScrollView, loginTypeView, passwordField, loginActionsView, lengthRule, digitRule, uppercaseRule, lowercaseRule, submitButton);
    }
    // id holds the ID of whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
