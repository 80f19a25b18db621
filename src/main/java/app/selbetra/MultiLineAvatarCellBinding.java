/*
 * Binds the multi_line_avatar_cell hierarchy to fourteen typed child references plus its root.
 * inflate always inflates unattached and then delegates to bind. bind resolves the children one by
 * one, top to bottom, and either returns a fully populated instance or throws naming the first
 * missing ID. The root stays a plain View, so the layout's root element may be of any type.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout multi_line_avatar_cell: a cell with one or two avatars, a title and two subtitle lines.
 */
public final class MultiLineAvatarCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Both a CircleyImageView and a VectorImageView are bound for the single avatar. The binding
   * sets the visibility of neither, so choosing which one shows is up to the caller.
   */
  @NonNull
  public final CircleyImageView singleCellIcon;

  @NonNull
  public final VectorImageView singleCellIconVector;

  /**
   * Container for the two-avatar views. multiCellIcon1 and multiCellIcon2 are bound separately, so
   * neither needs to be searched for inside this group.
   */
  @NonNull
  public final RelativeLayout multiIconGroup;

  @NonNull
  public final CircleyImageView multiCellIcon1;

  @NonNull
  public final CircleyImageView multiCellIcon2;

  @NonNull
  public final RelativeLayout cellTitleGroup;

  @NonNull
  public final TextView cellTitle;

  @NonNull
  public final TextView cellTitleTrailing;

  /**
   * Each subtitle line is a group plus its own icon and label. The group gives a single view that
   * covers the whole line.
   */
  @NonNull
  public final RelativeLayout cellSubtitle1Group;

  @NonNull
  public final VectorImageView cellSubTitle1Icon;

  @NonNull
  public final TextView cellSubTitle1Label;

  @NonNull
  public final RelativeLayout cellSubtitle2Group;

  @NonNull
  public final VectorImageView cellSubTitle2Icon;

  @NonNull
  public final TextView cellSubTitle2Label;

  private MultiLineAvatarCellBinding(@NonNull View rootView, @NonNull CircleyImageView singleCellIcon, @NonNull VectorImageView singleCellIconVector, @NonNull RelativeLayout multiIconGroup, @NonNull CircleyImageView multiCellIcon1, @NonNull CircleyImageView multiCellIcon2, @NonNull RelativeLayout cellTitleGroup, @NonNull TextView cellTitle, @NonNull TextView cellTitleTrailing, @NonNull RelativeLayout cellSubtitle1Group, @NonNull VectorImageView cellSubTitle1Icon, @NonNull TextView cellSubTitle1Label, @NonNull RelativeLayout cellSubtitle2Group, @NonNull VectorImageView cellSubTitle2Icon, @NonNull TextView cellSubTitle2Label) {
    this.rootView = rootView;
    this.singleCellIcon = singleCellIcon;
    this.singleCellIconVector = singleCellIconVector;
    this.multiIconGroup = multiIconGroup;
    this.multiCellIcon1 = multiCellIcon1;
    this.multiCellIcon2 = multiCellIcon2;
    this.cellTitleGroup = cellTitleGroup;
    this.cellTitle = cellTitle;
    this.cellTitleTrailing = cellTitleTrailing;
    this.cellSubtitle1Group = cellSubtitle1Group;
    this.cellSubTitle1Icon = cellSubTitle1Icon;
    this.cellSubTitle1Label = cellSubTitle1Label;
    this.cellSubtitle2Group = cellSubtitle2Group;
    this.cellSubTitle2Icon = cellSubTitle2Icon;
    this.cellSubTitle2Label = cellSubTitle2Label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLineAvatarCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLineAvatarCellBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static MultiLineAvatarCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and then adding manually keeps the layout params computed
    // from parent. It also makes inflate return the cell's own root, so bind runs on the cell and
    // not on parent.
    View root = inflater.inflate(R.layout.multi_line_avatar_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLineAvatarCellBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, and after any break it identifies the missing view.
    // For example, if cell_title is absent, the first six lookups succeed and id is
    // R.id.cell_title when the break fires. The last seven lookups never run, and the exception
    // names cell_title.
    int id;
    missingId: {
      id = R.id.single_cell_icon;
      // findChildViewById searches only below rootView, never rootView itself, so every one of
      // these IDs must sit on a descendant.
      CircleyImageView singleCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleCellIcon == null) {
        break missingId;
      }

      id = R.id.single_cell_icon_vector;
      VectorImageView singleCellIconVector = ViewBindings.findChildViewById(rootView, id);
      if (singleCellIconVector == null) {
        break missingId;
      }

      id = R.id.multi_icon_group;
      RelativeLayout multiIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiIconGroup == null) {
        break missingId;
      }

      id = R.id.multi_cell_icon1;
      CircleyImageView multiCellIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (multiCellIcon1 == null) {
        break missingId;
      }

      id = R.id.multi_cell_icon2;
      CircleyImageView multiCellIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (multiCellIcon2 == null) {
        break missingId;
      }

      id = R.id.cell_title_group;
      RelativeLayout cellTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (cellTitleGroup == null) {
        break missingId;
      }

      id = R.id.cell_title;
      TextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = R.id.cell_title_trailing;
      TextView cellTitleTrailing = ViewBindings.findChildViewById(rootView, id);
      if (cellTitleTrailing == null) {
        break missingId;
      }

      id = R.id.cell_subtitle1_group;
      RelativeLayout cellSubtitle1Group = ViewBindings.findChildViewById(rootView, id);
      if (cellSubtitle1Group == null) {
        break missingId;
      }

      id = R.id.cell_sub_title1_icon;
      VectorImageView cellSubTitle1Icon = ViewBindings.findChildViewById(rootView, id);
      if (cellSubTitle1Icon == null) {
        break missingId;
      }

      id = R.id.cell_sub_title1_label;
      TextView cellSubTitle1Label = ViewBindings.findChildViewById(rootView, id);
      if (cellSubTitle1Label == null) {
        break missingId;
      }

      id = R.id.cell_subtitle2_group;
      RelativeLayout cellSubtitle2Group = ViewBindings.findChildViewById(rootView, id);
      if (cellSubtitle2Group == null) {
        break missingId;
      }

      id = R.id.cell_sub_title2_icon;
      VectorImageView cellSubTitle2Icon = ViewBindings.findChildViewById(rootView, id);
      if (cellSubTitle2Icon == null) {
        break missingId;
      }

      id = R.id.cell_sub_title2_label;
      TextView cellSubTitle2Label = ViewBindings.findChildViewById(rootView, id);
      if (cellSubTitle2Label == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what makes the @NonNull
      // field annotations hold.
      return new MultiLineAvatarCellBinding(rootView, singleCellIcon, singleCellIconVector, multiIconGroup, multiCellIcon1, multiCellIcon2, cellTitleGroup, cellTitle, cellTitleTrailing, cellSubtitle1Group, cellSubTitle1Icon, cellSubTitle1Label, cellSubtitle2Group, cellSubTitle2Icon, cellSubTitle2Label);
    }
    // getResourceName renders the failing int ID as package:id/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
