/*
 * View binding for a layout whose FrameLayout root holds a WebView. bind throws if the WebView
 * child is missing.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.syrero.bamboo.R;

public final class WebViewBinding {
    private final FrameLayout rootView;

    public final WebView webView;

    public final FrameLayout container;

    private WebViewBinding(FrameLayout rootView, WebView webView,
            FrameLayout container) {
        this.rootView = rootView;
        this.webView = webView;
        this.container = container;
    }

    public static WebViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.web_view;
            WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // container and the root are the same FrameLayout, so getting it through either field
            // gives the same view.
            FrameLayout container = (FrameLayout) rootView;

            return new WebViewBinding((FrameLayout) rootView, webView, container);
        }
        // Only the WebView lookup can fail, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
