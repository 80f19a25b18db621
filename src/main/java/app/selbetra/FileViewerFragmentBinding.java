/*
 * Binds the file_viewer_fragment layout. Under a FrameLayout root it holds a SwipeRefreshLayout, a
 * content FrameLayout, a PDFView, a WebView, an empty-state view and a password panel with its
 * EditText. inflate builds the tree and passes its root to bind. bind looks up the seven children
 * from the root in a fixed order and builds the binding only when every one exists. Both viewers
 * are held at once, so the caller decides which one is shown.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.syrero.bamboodata.sharedUI.components.BambooEmptyStateView;

/**
 * View binding for layout file_viewer_fragment: the file preview: a PDF view or a web view for images under pull-to-refresh, the empty state, and the password prompt of protected PDFs.
 */
public final class FileViewerFragmentBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class once all children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final BambooEmptyStateView emptyStateView;

  @NonNull
  public final LinearLayout passwordView;

  @NonNull
  public final EditText passwordEditText;

  private FileViewerFragmentBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FrameLayout contentView, @NonNull PDFView pdfView, @NonNull WebView webView, @NonNull BambooEmptyStateView emptyStateView, @NonNull LinearLayout passwordView, @NonNull EditText passwordEditText) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.contentView = contentView;
    this.pdfView = pdfView;
    this.webView = webView;
    this.emptyStateView = emptyStateView;
    this.passwordView = passwordView;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, supplies layout parameters only. Attaching is a separate step so that
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.file_viewer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipe_refresh_layout;
      // Every lookup starts at the root, not at the view it may be nested in, so the refresh
      // layout, content frame and viewers can be arranged at any depth.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      BambooEmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.password_view;
      // passwordView and passwordEditText are found independently. The check does not require the
      // edit text to sit inside the panel.
      LinearLayout passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FileViewerFragmentBinding((FrameLayout) rootView, swipeRefreshLayout, contentView, pdfView, webView, emptyStateView, passwordView, passwordEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
