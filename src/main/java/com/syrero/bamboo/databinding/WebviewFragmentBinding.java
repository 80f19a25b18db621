/*
 * Gives typed access to a single WebView under a FrameLayout root. inflate creates the tree from
 * webview_fragment and passes it to bind, which finds the WebView below the root or throws naming
 * its ID. getRoot hands back the root for the caller to place on screen.
 */
package com.syrero.bamboo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * View binding for layout webview_fragment: a full-screen web view.
 */
public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  private WebviewFragmentBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root takes layout params from parent without being attached; addView attaches it only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The WebView is searched for below the root, so a root that is itself the WebView would not
      // match this lookup.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type fails with a ClassCastException
      // rather than the missing-view message.
      return new WebviewFragmentBinding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
