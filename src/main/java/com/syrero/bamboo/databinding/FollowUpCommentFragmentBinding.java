/*
 * Gives typed access to the follow-up comment screen: an icon, a title, an editable comment and a
 * footer under a LinearLayout root. inflate creates the tree from follow_up_comment_fragment and
 * passes it to bind. bind looks up each of the four views below the root and either returns a
 * binding holding them or throws naming the first one missing.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout follow_up_comment_fragment: the icon and title of the follow-up, the
 * comment field and the footer with its one button.
 */
public final class FollowUpCommentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VectorImageView vectorImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final FooterView footerView;

  private FollowUpCommentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull VectorImageView vectorImage, @NonNull TextView titleText,
      @NonNull EditText commentEditText, @NonNull FooterView footerView) {
    this.rootView = rootView;
    this.vectorImage = vectorImage;
    this.titleText = titleText;
    this.commentEditText = commentEditText;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowUpCommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowUpCommentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is not attached here; addView attaches it only
    // for a true attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.follow_up_comment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowUpCommentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that view's ID; the checks run icon, title,
    // comment field, footer, so the earliest missing view in that order is named.
    missingId: {
      id = R.id.vector_image;
      VectorImageView vectorImage = ViewBindings.findChildViewById(rootView, id);
      if (vectorImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.comment_edit_text;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.footer_view;
      FooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even when all
      // four children were found.
      return new FollowUpCommentFragmentBinding((LinearLayout) rootView, vectorImage, titleText,
          commentEditText, footerView);
    }
    // getResourceName converts the numeric ID into its resource name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
