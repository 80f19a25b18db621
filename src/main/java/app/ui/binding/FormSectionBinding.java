/*
 * Holds the views of a section layout with a LinearLayout root: header and separator views of
 * plain View type, title, subtitle, amount and date text, two frames and two relative layouts.
 * inflate creates the layout from a fixed resource and calls bind. bind finds the ten children by
 * id one after another, and the first lookup that returns null stops the walk and throws a
 * NullPointerException with that id's resource name. The root is kept in a private field with no
 * accessor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class FormSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as View, so bind does not cast it and any view class with this id is
   * accepted.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final FrameLayout actionFrame;

  @NonNull
  public final View separatorView;

  @NonNull
  public final RelativeLayout footerLayout;

  private FormSectionBinding(@NonNull LinearLayout rootView, @NonNull View headerView,
      @NonNull RelativeLayout detailsLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull FrameLayout contentFrame,
      @NonNull TextView amountText, @NonNull TextView dateText, @NonNull FrameLayout actionFrame,
      @NonNull View separatorView, @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentFrame = contentFrame;
    this.amountText = amountText;
    this.dateText = dateText;
    this.actionFrame = actionFrame;
    this.separatorView = separatorView;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public static FormSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params are resolved against it, but the view is not
    // attached at this point.
    View root = inflater.inflate(2131558531, parent, false);
    if (attachToParent) {
      // When attachToParent is false, the caller must add the returned root itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSectionBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the error path can name the exact child that was
    // missing.
    int id;
    missingId: {
      id = 2131362522;
      // There is no cast here, unlike the typed fields, so the only way this step fails is a null
      // result.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = 2131362523;
      RelativeLayout detailsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131362530;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362541;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362542;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131363965;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131363982;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363983;
      FrameLayout actionFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionFrame == null) {
        break missingId;
      }

      id = 2131364011;
      // Like headerView, this lookup only requires that a view with this id exists.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131364012;
      RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FormSectionBinding((LinearLayout) rootView, headerView, detailsLayout, titleText,
          subtitleText, contentFrame, amountText, dateText, actionFrame, separatorView, footerLayout
          );
    }
    // If dateText is absent, for example, id still holds the date lookup's value when control
    // leaves the block, so the message names that resource and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
