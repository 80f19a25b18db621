/*
 * Gives typed access to one PDF page screen: a zoomable root holding a frame and an image. inflate
 * creates the tree and passes it to bind, which requires the frame and the image below the root.
 * The root itself is exposed twice, as getRoot and as zoomLayout, so callers can reach the same
 * ZoomLayout either way.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.otaliastudios.zoom.ZoomLayout;
import com.syrero.bamboo.R;

/**
 * View binding for layout esignature_pdf_page_fragment: one rendered PDF page (imageView) with
 * the field overlays over it (contentFrame), inside a zoomable layout.
 */
public final class EsignaturePdfPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ZoomLayout rootView;

  @NonNull
  public final ZoomLayout zoomLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView imageView;

  private EsignaturePdfPageFragmentBinding(@NonNull ZoomLayout rootView, @NonNull ZoomLayout zoomLayout,
      @NonNull FrameLayout contentFrame, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.zoomLayout = zoomLayout;
    this.contentFrame = contentFrame;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EsignaturePdfPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsignaturePdfPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached; addView attaches it only
    // for a true attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.esignature_pdf_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsignaturePdfPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_frame is checked before image_view, so with both absent the error names
      // content_frame.
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root and would not find the root's own ID, so
      // the root is cast once and reused as zoomLayout. A root that is not a ZoomLayout fails here
      // with a ClassCastException.
      ZoomLayout zoomLayout = (ZoomLayout) rootView;
      return new EsignaturePdfPageFragmentBinding(zoomLayout, zoomLayout, contentFrame, imageView);
    }
    // Reached only by a break above; id then holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
