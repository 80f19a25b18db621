/*
 * Binds a layout whose root is a ConstraintLayout by finding its five child views by id and
 * holding them in final fields. bind is the only way to build an instance: it returns a binding
 * with every view present, or it throws.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboo.features.inbox.approveDeny.BypassApproveDenyListView;
import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class ApproveDenyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BypassApproveDenyListView list;

  @NonNull
  public final FooterView footer;

  @NonNull
  public final VectorImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ApproveDenyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BypassApproveDenyListView list, @NonNull AppCompatTextView title,
      @NonNull FooterView footer, @NonNull AppCompatTextView subtitle,
      @NonNull VectorImageView icon) {
    this.rootView = rootView;
    this.list = list;
    this.title = title;
    this.footer = footer;
    this.subtitle = subtitle;
    this.icon = icon;
  }

  @NonNull
  public static ApproveDenyBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order written. The first one not found breaks out of the labeled block
    // with id still holding it, so the exception names that view.
    missingId: {
      id = 2131362301;
      BypassApproveDenyListView list = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362570;
      AppCompatTextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362903;
      FooterView footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131363183;
      AppCompatTextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131364153;
      VectorImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ApproveDenyBinding((ConstraintLayout) rootView, list, title, footer, subtitle,
          icon);
    }
    // getResourceName turns the id into its resource name for the message. Callers get a
    // NullPointerException when the layout lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
