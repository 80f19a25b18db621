/*
 * Resolves the views of a time-off request form, including a calendar, an amount list, a comment
 * input and a Compose host, into one object of typed fields. bind looks each required id up under
 * the root in a fixed sequence, stops at the first absent one, and throws a NullPointerException
 * that names it by resource name. Only when every step succeeds are the views stored by the
 * private constructor. The binding holds references only and sets no values on the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.syrero.bamboo.R;
import com.syrero.bamboo.common.views.MultilineNoEnterEditText;
import com.syrero.bamboo.features.calendar.calendarView.CalendarView;
import com.syrero.bamboo.features.timeOff.newRequest.TimeOffAmountList;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class TimeOffRequestBinding {

  @NonNull
  public final TimeOffAmountList amountList;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final MultilineNoEnterEditText commentInput;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final LinearLayout endDateLayout;

  /**
   * Hosts Compose UI inside this view-based form; bind only finds it and sets no content.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * Same object as rootView, because bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout startDateLayout;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final BambooButton submitButton;

  @NonNull
  public final TextView minutesText;

  /**
   * The root given to bind, kept private and typed as LinearLayout by the casts in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout noteFrame;

  @NonNull
  public final FrameLayout startFrame;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final VectorImageView iconView;

  /**
   * Parameter order differs from field declaration order, and bind passes its arguments in this
   * parameter order, so adding a view means updating both places in step.
   */
  private TimeOffRequestBinding(@NonNull LinearLayout rootView,
      @NonNull TimeOffAmountList amountList, @NonNull CalendarView calendarView,
      @NonNull BambooButton submitButton, @NonNull LinearLayout summaryLayout,
      @NonNull LinearLayout endDateLayout, @NonNull TextView balanceText,
      @NonNull TextView dayText, @NonNull FrameLayout noteFrame, @NonNull TextView endDateText,
      @NonNull LinearLayout startDateLayout, @NonNull TextView startDateText,
      @NonNull TextView footerText, @NonNull FrameLayout startFrame,
      @NonNull LinearLayout footerLayout, @NonNull TextView hoursText,
      @NonNull RelativeLayout helpLayout, @NonNull MultilineNoEnterEditText commentInput,
      @NonNull ScrollView scrollView, @NonNull ComposeView composeView,
      @NonNull TextView helpText, @NonNull TextView minutesText, @NonNull TextView typeText,
      @NonNull TextView noteText, @NonNull VectorImageView iconView,
      @NonNull RelativeLayout timeLayout, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.amountList = amountList;
    this.calendarView = calendarView;
    this.submitButton = submitButton;
    this.summaryLayout = summaryLayout;
    this.endDateLayout = endDateLayout;
    this.balanceText = balanceText;
    this.dayText = dayText;
    this.noteFrame = noteFrame;
    this.endDateText = endDateText;
    this.startDateLayout = startDateLayout;
    this.startDateText = startDateText;
    this.footerText = footerText;
    this.startFrame = startFrame;
    this.footerLayout = footerLayout;
    this.hoursText = hoursText;
    this.helpLayout = helpLayout;
    this.commentInput = commentInput;
    this.scrollView = scrollView;
    this.composeView = composeView;
    this.helpText = helpText;
    this.minutesText = minutesText;
    this.typeText = typeText;
    this.noteText = noteText;
    this.iconView = iconView;
    this.timeLayout = timeLayout;
    this.totalText = totalText;
  }

  @NonNull
  public static TimeOffRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Labeled block: a failed lookup breaks out with id set to the missing resource, and the code
    // after the block reports it; success returns from inside.
    missingId: {
      id = R.id.amount_list;
      // findChildViewById searches under rootView; a found view of another class fails here with
      // ClassCastException, not with the missing-view message.
      TimeOffAmountList amountList = (TimeOffAmountList) ViewBindings.findChildViewById(rootView, id);
      if (amountList == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing, the first one in this
      // sequence is the one named.
      id = R.id.submit_button;
      BambooButton submitButton = (BambooButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      LinearLayout summaryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.end_date_layout;
      LinearLayout endDateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.note_frame;
      FrameLayout noteFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteFrame == null) {
        break missingId;
      }

      id = R.id.end_date_text;
      TextView endDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.start_date_layout;
      LinearLayout startDateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.start_date_text;
      TextView startDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // start_frame is the last lookup before footerLayout is taken from the root, so a missing
      // view up to this point is reported even if the root has the wrong type.
      id = R.id.start_frame;
      FrameLayout startFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (startFrame == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is used. A root that is not a LinearLayout fails
      // at this cast with ClassCastException before the later children are checked.
      LinearLayout footerLayout = (LinearLayout) rootView;

      id = R.id.hours_text;
      TextView hoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.help_layout;
      RelativeLayout helpLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.comment_input;
      // Custom EditText type; the layout must declare this class or a subclass at comment_input,
      // or the cast fails.
      MultilineNoEnterEditText commentInput = (MultilineNoEnterEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.compose_view;
      // Looked up like any other view; no Compose content is set during bind.
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.minutes_text;
      TextView minutesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      VectorImageView iconView = (VectorImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // Last lookup, so a missing total_text is reported only after every earlier id was found.
      id = R.id.total_text;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Reached only when every id was found. This root cast cannot fail, because the same cast
      // already succeeded for footerLayout.
      return new TimeOffRequestBinding((LinearLayout) rootView, amountList, calendarView,
          submitButton, summaryLayout, endDateLayout, balanceText, dayText, noteFrame,
          endDateText, startDateLayout, startDateText, footerText, startFrame, footerLayout,
          hoursText, helpLayout, commentInput, scrollView, composeView, helpText, minutesText,
          typeText, noteText, iconView, timeLayout, totalText);
    }
    // id still holds the first missing resource; getResourceName turns it into the
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
