/*
 * Gathers the child views of an expandable section layout, plus a nested HeaderBinding, into one
 * object of typed fields. bind looks up every required id under the given root in a fixed sequence
 * and stops at the first one that is absent. It turns that id into its resource name for the
 * thrown NullPointerException. Only when all views are found does it cast the root to
 * ExpandableRelativeLayout and hand everything to the private constructor, which just stores it.
 */
package app.ui.binding;

import com.syrero.bamboo.R;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.selbetra.HeaderBinding;

import com.syrero.bamboo.features.employee.details.employeeFields.configurations.ExpandableRelativeLayout;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class ExpandableSectionBinding {

  @NonNull
  public final VectorImageView closeIcon;

  @NonNull
  public final LinearLayout bodyLayout;

  /**
   * Built by HeaderBinding.bind from the content_binding child, so the header's inner views are
   * resolved by that class, not here.
   */
  @NonNull
  public final HeaderBinding contentBinding;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final View divider;

  /**
   * Refers to the stub itself, not its inflated content; once the stub is inflated, this field
   * still points at the stub object.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final VectorImageView expandIcon;

  @NonNull
  public final VectorImageView collapseIcon;

  @NonNull
  public final FrameLayout leftFrame;

  /**
   * Bound from the section_icon id, so the field name differs from the resource name.
   */
  @NonNull
  public final VectorImageView iconView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * The root passed to bind, kept private and typed as ExpandableRelativeLayout by the cast at the
   * end of bind.
   */
  @NonNull
  private final ExpandableRelativeLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final TextView statusText;

  public final TextView rowTitle;

  public final View rowPendingFooter;

  public final TextView rowShowAllButton;

  public final View fieldClearUpperDivider;

  /**
   * Parameter order differs from field declaration order; bind passes its arguments in this
   * parameter order.
   */
  private ExpandableSectionBinding(@NonNull ExpandableRelativeLayout rootView,
      @NonNull VectorImageView closeIcon, @NonNull VectorImageView expandIcon,
      @NonNull LinearLayout bodyLayout, @NonNull View divider,
      @NonNull HeaderBinding contentBinding, @NonNull VectorImageView collapseIcon,
      @NonNull RelativeLayout detailsLayout, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull View separator, @NonNull ViewStub emptyStub,
      @NonNull RelativeLayout actionLayout, @NonNull LinearLayout headerLayout,
      @NonNull VectorImageView iconView, @NonNull Button saveButton,
      @NonNull TextView statusText, TextView rowTitle, View rowPendingFooter, TextView rowShowAllButton, View fieldClearUpperDivider) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.expandIcon = expandIcon;
    this.bodyLayout = bodyLayout;
    this.divider = divider;
    this.contentBinding = contentBinding;
    this.collapseIcon = collapseIcon;
    this.detailsLayout = detailsLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.separator = separator;
    this.emptyStub = emptyStub;
    this.actionLayout = actionLayout;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.saveButton = saveButton;
    this.statusText = statusText;
    this.rowTitle = rowTitle;
    this.rowPendingFooter = rowPendingFooter;
    this.rowShowAllButton = rowShowAllButton;
    this.fieldClearUpperDivider = fieldClearUpperDivider;
  }

  @NonNull
  public static ExpandableSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing
    // resource. Success returns from inside the block, so reaching the code after it always means
    // a lookup failed.
    missingId: {
      id = R.id.close_icon;
      // A found view of the wrong class fails at this cast with ClassCastException rather than
      // with the missing-view message.
      VectorImageView closeIcon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      VectorImageView expandIcon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.body_layout;
      LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.content_binding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // Binds the header as soon as its container is found; a failure inside HeaderBinding.bind
      // surfaces as its own exception before any later child is checked.
      HeaderBinding binding_contentBinding = HeaderBinding.bind(contentBinding);

      id = R.id.collapse_icon;
      VectorImageView collapseIcon = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.details_layout;
      RelativeLayout detailsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.left_frame;
      FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.right_frame;
      FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.empty_stub;
      ViewStub emptyStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = R.id.action_layout;
      RelativeLayout actionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.section_icon;
      VectorImageView iconView = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.row_title;
      // rowTitle and the row lookups after it follow the same required-view rule as the annotated
      // fields above.
      TextView rowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = R.id.row_pending_footer;
      View rowPendingFooter = (View) ViewBindings.findChildViewById(rootView, id);
      if (rowPendingFooter == null) {
        break missingId;
      }

      id = R.id.row_show_all_button;
      TextView rowShowAllButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowShowAllButton == null) {
        break missingId;
      }

      id = R.id.field_clear_upper_divider;
      View fieldClearUpperDivider = (View) ViewBindings.findChildViewById(rootView, id);
      if (fieldClearUpperDivider == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded, so a missing child is reported before
      // a root of the wrong type.
      return new ExpandableSectionBinding((ExpandableRelativeLayout) rootView, closeIcon, expandIcon,
          bodyLayout, divider, binding_contentBinding, collapseIcon, detailsLayout, leftFrame,
          rightFrame, separator, emptyStub, actionLayout, headerLayout, iconView, saveButton,
          statusText, rowTitle, rowPendingFooter, rowShowAllButton, fieldClearUpperDivider);
    }
    // getResourceName returns the qualified form package:id/entry, so the message names the exact
    // missing id, for example one ending in id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
