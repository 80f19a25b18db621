/*
 * Declares the data-binding holder for a layout driven by an AnnouncementDetailsViewModel. The
 * abstract class keeps final references to the layout's views and the protected viewModel
 * variable, while a subclass supplies setViewModel and the binding logic. bind passes a view and a
 * component to the data binding library under a fixed layout id and casts the binding it gets
 * back.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import announcements2.AnnouncementDetailsViewModel;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class ProfileBinding extends ViewDataBinding {
  public final VectorImageView icon;

  public final LinearLayout content;

  public final TextView title;

  public final View spacer;

  public final WebView webView;

  protected AnnouncementDetailsViewModel viewModel;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, VectorImageView icon, View divider, LinearLayout content, BambooSeparator separator,
      TextView title, CircleyImageView avatar, View spacer, Barrier barrier, TextView primaryLabel,
      TextView secondaryLabel, BambooSeparator actionSeparator, WebView webView) {
    // _localFieldCount goes through to ViewDataBinding, which sizes its observable-field listener
    // slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.icon = icon;
    this.divider = divider;
    this.content = content;
    this.separator = separator;
    this.title = title;
    this.avatar = avatar;
    this.spacer = spacer;
    this.barrier = barrier;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.actionSeparator = actionSeparator;
    this.webView = webView;
  }

  public abstract void setViewModel(AnnouncementDetailsViewModel viewModel);

  public final Group group;

  public final View divider;

  public final BambooSeparator separator;

  public final CircleyImageView avatar;

  public final Barrier barrier;

  public final TextView primaryLabel;

  public final TextView secondaryLabel;

  public final BambooSeparator actionSeparator;

  public static ProfileBinding bind(View view) {
    // Delegates with DataBindingUtil's default component, so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileBinding bind(View view, Object component) {
    // If the binding returned for this view and layout id is not a ProfileBinding, the cast throws
    // ClassCastException.
    return (ProfileBinding)bind(component, view, 2131558444);
  }
}
