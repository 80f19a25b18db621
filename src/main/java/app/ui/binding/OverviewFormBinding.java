/*
 * Holds the views of a form overview screen with a ConstraintLayout root: an attached-files view,
 * a footer, a form overview view, a progress bar, a frame, a scroll view and a thick separator.
 * bind is the only entry point. It looks up the seven children by id and stops at the first
 * missing one, throwing a NullPointerException that names its resource. There is no inflate method
 * and no getter for the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboo.features.performance.assessments.overview.AttachedFilesView;
import com.syrero.bamboo.features.performance.assessments.overview.FormOverviewView;
import com.syrero.bamboodata.sharedUI.components.BambooSeparatorThick;
import com.syrero.bamboodata.sharedUI.views.FooterView;

import androidx.viewbinding.ViewBindings;

public final class OverviewFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachedFilesView attachedFiles;

  @NonNull
  public final FooterView footer;

  @NonNull
  public final FormOverviewView formOverview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final BambooSeparatorThick separator;

  private OverviewFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachedFilesView attachedFiles, @NonNull FooterView footer,
      @NonNull FormOverviewView formOverview, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout contentFrame, @NonNull ScrollView scrollView,
      @NonNull BambooSeparatorThick separator) {
    this.rootView = rootView;
    this.attachedFiles = attachedFiles;
    this.footer = footer;
    this.formOverview = formOverview;
    this.progressBar = progressBar;
    this.contentFrame = contentFrame;
    this.scrollView = scrollView;
    this.separator = separator;
  }

  @NonNull
  public static OverviewFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362198;
      // findChildViewById is generic, so no cast is written. The type is inferred from the
      // variable, and a mismatch shows up as ClassCastException at this assignment.
      AttachedFilesView attachedFiles = ViewBindings.findChildViewById(rootView, id);
      if (attachedFiles == null) {
        break missingId;
      }

      id = 2131362903;
      // The footer lookup uses the same id as the footer in ScrollFormBinding2. Each search is
      // limited to its own root, so a shared id does not clash across layouts.
      FooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = 2131362907;
      FormOverviewView formOverview = ViewBindings.findChildViewById(rootView, id);
      if (formOverview == null) {
        break missingId;
      }

      id = 2131363506;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363508;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131363644;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363711;
      // This id is also the separator id in ClockRowBinding, but here the view found must be the
      // thick separator type.
      BambooSeparatorThick separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here.
      return new OverviewFormBinding((ConstraintLayout) rootView, attachedFiles, footer,
          formOverview, progressBar, contentFrame, scrollView, separator);
    }
    // The message names the id that was current when the first null result broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
