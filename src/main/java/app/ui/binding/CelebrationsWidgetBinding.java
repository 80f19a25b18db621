/*
 * Holds fourteen child views of a widget layout, each found by id under a given root. inflate adds
 * the layout's views directly into the parent and binds the parent itself, so the binding's root
 * is the caller's ViewGroup. bind looks up every required view in a fixed order and throws on the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.syrero.bamboo.features.home.CelebrationsHomeWidgetRow;
import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class CelebrationsWidgetBinding {
  /**
   * For a binding made by inflate, this is the parent ViewGroup that was passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Group group;

  @NonNull
  public final CelebrationsHomeWidgetRow firstRow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final VectorImageView firstIcon;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final CelebrationsHomeWidgetRow secondRow;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final VectorImageView secondaryIcon;

  @NonNull
  public final BambooSeparator separator;

  @NonNull
  public final TextView title;

  @NonNull
  public final VectorImageView icon;

  @NonNull
  public final Guideline guideline;

  private CelebrationsWidgetBinding(@NonNull View rootView, @NonNull VectorImageView icon,
      @NonNull BambooSeparator separator, @NonNull TextView title,
      @NonNull VectorImageView secondaryIcon, @NonNull View divider, @NonNull Group group,
      @NonNull CelebrationsHomeWidgetRow firstRow, @NonNull TextView firstLabel,
      @NonNull VectorImageView firstIcon, @NonNull View secondDivider, @NonNull Group secondGroup,
      @NonNull CelebrationsHomeWidgetRow secondRow, @NonNull TextView secondLabel,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.divider = divider;
    this.group = group;
    this.firstRow = firstRow;
    this.firstLabel = firstLabel;
    this.firstIcon = firstIcon;
    this.secondDivider = secondDivider;
    this.secondGroup = secondGroup;
    this.secondRow = secondRow;
    this.secondLabel = secondLabel;
    this.secondaryIcon = secondaryIcon;
    this.separator = separator;
    this.title = title;
    this.icon = icon;
    this.guideline = guideline;
  }

  @NonNull
  public static CelebrationsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check stops a null parent before it reaches the inflater, despite the @NonNull
    // annotation. It fails with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is ignored
    // because parent itself is what gets bound.
    inflater.inflate(2131558491, parent);
    return bind(parent);
  }

  @NonNull
  public static CelebrationsWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break leaves the block, id still holds
    // the view that was not found.
    missingId: {
      id = 2131362319;
      VectorImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363711;
      BambooSeparator separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131364004;
      TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131364021;
      VectorImageView secondaryIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = 2131364022;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364023;
      Group group = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131364024;
      CelebrationsHomeWidgetRow firstRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131364025;
      TextView firstLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131364027;
      VectorImageView firstIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131364028;
      View secondDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = 2131364029;
      Group secondGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = 2131364030;
      CelebrationsHomeWidgetRow secondRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131364031;
      TextView secondLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131364136;
      Guideline guideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Arguments are passed positionally in the constructor's parameter order, which differs from
      // the field order. Several of them share a type (icon, secondaryIcon and firstIcon; title
      // and the labels; divider and secondDivider). Swapping two of these would still compile but
      // bind the wrong views.
      return new CelebrationsWidgetBinding(rootView, icon, separator, title, secondaryIcon, divider,
          group, firstRow, firstLabel, firstIcon, secondDivider, secondGroup, secondRow,
          secondLabel, guideline);
    }
    // The missing id is reported by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
