/*
 * Binds a form layout with a ConstraintLayout root: a title, a footer, two LinearLayout sections
 * and a scroll view. bind resolves the five children by id in field order and throws a
 * NullPointerException naming the first id not found. There is no inflate method, and the root
 * stays in a private field with no getter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.views.FooterView;

import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FooterView footer;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final ScrollView scrollView;

  private ScrollFormBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull FooterView footer, @NonNull LinearLayout firstSection,
      @NonNull LinearLayout secondSection, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.footer = footer;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.scrollView = scrollView;
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    // id holds the last id tried, so the error path names the child whose lookup failed.
    int id;
    missingId: {
      id = 2131362570;
      // A view with this id but a different type throws ClassCastException instead of reaching the
      // missing-id path.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362903;
      FooterView footer = (FooterView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131363184;
      LinearLayout firstSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = 2131363536;
      LinearLayout secondSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = 2131363644;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new ScrollFormBinding2((ConstraintLayout) rootView, titleText, footer, firstSection,
          secondSection, scrollView);
    }
    // getResourceName throws Resources.NotFoundException if the failing id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
