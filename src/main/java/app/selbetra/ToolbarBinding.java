/*
 * Binds the twenty child views of the toolbar layout to final fields in one pass: the toolbar, its
 * title and title icon, the count badges, the right-hand button holders with their icons and text,
 * and the loading indicator. Unlike the other bindings shown, it does not implement ViewBinding
 * and has no inflate overload that takes only a parent. Its root is typed RelativeLayout, so bind
 * needs the root it is given to be one. The layout and IDs come from com.syrero.bamboo.R, not the
 * bamboodata R used by the other selbetra bindings.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for the toolbar layout BambooToolbar inflates into itself: the toolbar, its title and count badges, and the right-hand buttons.
 */
public final class ToolbarBinding {
  /**
   * Typed RelativeLayout because bind casts the incoming root to it; getRoot returns it with that
   * type, so callers can use RelativeLayout members without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout announcementButtonHolder;

  @NonNull
  public final VectorImageView announcementButtonIcon;

  /**
   * Bound as a plain View, so only View members are reachable without a cast; the count
   * backgrounds and count views below are bound the same way.
   */
  @NonNull
  public final View loadingIndicator;

  @NonNull
  public final RelativeLayout rightButton2Holder;

  @NonNull
  public final VectorImageView rightButton2Icon;

  @NonNull
  public final RelativeLayout rightButtonHolder;

  @NonNull
  public final VectorImageView rightButtonIcon;

  @NonNull
  public final RelativeLayout rightButtonSollaZaHolder;

  @NonNull
  public final TextView rightButtonTextView;

  @NonNull
  public final View sollaZaCountBackground;

  @NonNull
  public final TextView sollaZaCountLabel;

  @NonNull
  public final View sollaZaCountView;

  @NonNull
  public final View toolBarCountBackground;

  @NonNull
  public final TextView toolBarCountLabel;

  @NonNull
  public final TextView toolBarCountLabelLeft;

  @NonNull
  public final View toolBarCountView;

  @NonNull
  public final View toolBarCountViewLeft;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final VectorImageView toolBarTitleIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * at the end of bind, and because many parameters share a type, swapping two of the same type
   * would still compile.
   */
  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout announcementButtonHolder, @NonNull VectorImageView announcementButtonIcon, @NonNull View loadingIndicator, @NonNull RelativeLayout rightButton2Holder, @NonNull VectorImageView rightButton2Icon, @NonNull RelativeLayout rightButtonHolder, @NonNull VectorImageView rightButtonIcon, @NonNull RelativeLayout rightButtonSollaZaHolder, @NonNull TextView rightButtonTextView, @NonNull View sollaZaCountBackground, @NonNull TextView sollaZaCountLabel, @NonNull View sollaZaCountView, @NonNull View toolBarCountBackground, @NonNull TextView toolBarCountLabel, @NonNull TextView toolBarCountLabelLeft, @NonNull View toolBarCountView, @NonNull View toolBarCountViewLeft, @NonNull TextView toolBarTitle, @NonNull VectorImageView toolBarTitleIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.announcementButtonHolder = announcementButtonHolder;
    this.announcementButtonIcon = announcementButtonIcon;
    this.loadingIndicator = loadingIndicator;
    this.rightButton2Holder = rightButton2Holder;
    this.rightButton2Icon = rightButton2Icon;
    this.rightButtonHolder = rightButtonHolder;
    this.rightButtonIcon = rightButtonIcon;
    this.rightButtonSollaZaHolder = rightButtonSollaZaHolder;
    this.rightButtonTextView = rightButtonTextView;
    this.sollaZaCountBackground = sollaZaCountBackground;
    this.sollaZaCountLabel = sollaZaCountLabel;
    this.sollaZaCountView = sollaZaCountView;
    this.toolBarCountBackground = toolBarCountBackground;
    this.toolBarCountLabel = toolBarCountLabel;
    this.toolBarCountLabelLeft = toolBarCountLabelLeft;
    this.toolBarCountView = toolBarCountView;
    this.toolBarCountViewLeft = toolBarCountViewLeft;
    this.toolBarTitle = toolBarTitle;
    this.toolBarTitleIcon = toolBarTitleIcon;
    this.toolbar = toolbar;
  }

  /**
   * Not an override, since the class does not implement ViewBinding; returns the same
   * RelativeLayout that bind received.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no layout params until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind must receive; with
    // attachToParent true the root is added by hand, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when one returns null the break leaves id naming
    // that view. The first absent view in this order is the one reported, and later ones are never
    // searched.
    missingId: {
      id = R.id.announcement_button_holder;
      // If a view with this ID exists but is not a RelativeLayout, the explicit cast throws
      // ClassCastException instead of reaching the missing-view message; the same holds for every
      // cast lookup below.
      RelativeLayout announcementButtonHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (announcementButtonHolder == null) {
        break missingId;
      }

      id = R.id.announcement_button_icon;
      VectorImageView announcementButtonIcon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (announcementButtonIcon == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // Taken as a plain View, so a view of any type under this ID is accepted.
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.right_button2_holder;
      RelativeLayout rightButton2Holder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightButton2Holder == null) {
        break missingId;
      }

      id = R.id.right_button2_icon;
      VectorImageView rightButton2Icon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightButton2Icon == null) {
        break missingId;
      }

      id = R.id.right_button_holder;
      RelativeLayout rightButtonHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightButtonHolder == null) {
        break missingId;
      }

      id = R.id.right_button_icon;
      VectorImageView rightButtonIcon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightButtonIcon == null) {
        break missingId;
      }

      id = R.id.right_button_solla_za_holder;
      RelativeLayout rightButtonSollaZaHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightButtonSollaZaHolder == null) {
        break missingId;
      }

      id = R.id.right_button_text_view;
      TextView rightButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightButtonTextView == null) {
        break missingId;
      }

      id = R.id.solla_za_count_background;
      View sollaZaCountBackground = ViewBindings.findChildViewById(rootView, id);
      if (sollaZaCountBackground == null) {
        break missingId;
      }

      id = R.id.solla_za_count_label;
      TextView sollaZaCountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sollaZaCountLabel == null) {
        break missingId;
      }

      id = R.id.solla_za_count_view;
      View sollaZaCountView = ViewBindings.findChildViewById(rootView, id);
      if (sollaZaCountView == null) {
        break missingId;
      }

      id = R.id.tool_bar_count_background;
      View toolBarCountBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolBarCountBackground == null) {
        break missingId;
      }

      id = R.id.tool_bar_count_label;
      TextView toolBarCountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolBarCountLabel == null) {
        break missingId;
      }

      id = R.id.tool_bar_count_label_left;
      TextView toolBarCountLabelLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolBarCountLabelLeft == null) {
        break missingId;
      }

      id = R.id.tool_bar_count_view;
      View toolBarCountView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarCountView == null) {
        break missingId;
      }

      id = R.id.tool_bar_count_view_left;
      View toolBarCountViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (toolBarCountViewLeft == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.tool_bar_title_icon;
      VectorImageView toolBarTitleIcon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitleIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, so a root carrying this ID would not count as found.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout fails after all twenty
      // lookups have succeeded.
      return new ToolbarBinding((RelativeLayout) rootView, announcementButtonHolder, announcementButtonIcon, loadingIndicator, rightButton2Holder, rightButton2Icon, rightButtonHolder, rightButtonIcon, rightButtonSollaZaHolder, rightButtonTextView, sollaZaCountBackground, sollaZaCountLabel, sollaZaCountView, toolBarCountBackground, toolBarCountLabel, toolBarCountLabelLeft, toolBarCountView, toolBarCountViewLeft, toolBarTitle, toolBarTitleIcon, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
