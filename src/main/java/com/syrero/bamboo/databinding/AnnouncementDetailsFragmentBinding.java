/*
 * Binds the announcement details layout: bind takes an inflated view, finds the web view and the
 * attachment layout under it by id, and keeps the root as a plain View.
 */
package com.syrero.bamboo.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import announcements2.AnnouncementDetailsViewModel;
import com.syrero.bamboo.R;

/** Binds announcement_details_fragment: the announcement body's web view and its attachment rows. */
public final class AnnouncementDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout attachmentsLayout;

  @Nullable
  public AnnouncementDetailsViewModel viewModel;

  private AnnouncementDetailsFragmentBinding(@NonNull View rootView, @NonNull WebView webView,
      @NonNull LinearLayout attachmentsLayout) {
    this.rootView = rootView;
    this.webView = webView;
    this.attachmentsLayout = attachmentsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementDetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the first view not found, e.g.
    // R.id.view_1a0 when the web view exists but the attachment layout does not; its resource name
    // goes into the exception.
    missingId: {
      id = R.id.view_93a;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.view_1a0;
      LinearLayout attachmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsLayout == null) {
        break missingId;
      }

      // The root is stored without a cast, so any view type at the layout's root is accepted.
      return new AnnouncementDetailsFragmentBinding(rootView, webView, attachmentsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
