/*
 * Exposes the PIN pad in pin_layout as eleven typed views: ten digit TextViews and one backspace
 * VectorImageView. inflate funnels into bind. bind resolves the digits in order 0 through 9 and
 * then the backspace. It returns only once all eleven are found, and otherwise throws with the
 * first missing ID.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboodata.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout pin_layout: the PIN pad: ten digit buttons and a backspace.
 */
public final class PinLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The binding maps digit_button0 through digit_button9 to these fields by name only. It sets no
   * text or listener on them.
   */
  @NonNull
  public final TextView digitButton0;

  @NonNull
  public final TextView digitButton1;

  @NonNull
  public final TextView digitButton2;

  @NonNull
  public final TextView digitButton3;

  @NonNull
  public final TextView digitButton4;

  @NonNull
  public final TextView digitButton5;

  @NonNull
  public final TextView digitButton6;

  @NonNull
  public final TextView digitButton7;

  @NonNull
  public final TextView digitButton8;

  @NonNull
  public final TextView digitButton9;

  /**
   * Unlike the digits, this is a VectorImageView, so TextView methods are not available on it.
   */
  @NonNull
  public final VectorImageView pinBackspace;

  private PinLayoutBinding(@NonNull View rootView, @NonNull TextView digitButton0, @NonNull TextView digitButton1, @NonNull TextView digitButton2, @NonNull TextView digitButton3, @NonNull TextView digitButton4, @NonNull TextView digitButton5, @NonNull TextView digitButton6, @NonNull TextView digitButton7, @NonNull TextView digitButton8, @NonNull TextView digitButton9, @NonNull VectorImageView pinBackspace) {
    this.rootView = rootView;
    this.digitButton0 = digitButton0;
    this.digitButton1 = digitButton1;
    this.digitButton2 = digitButton2;
    this.digitButton3 = digitButton3;
    this.digitButton4 = digitButton4;
    this.digitButton5 = digitButton5;
    this.digitButton6 = digitButton6;
    this.digitButton7 = digitButton7;
    this.digitButton8 = digitButton8;
    this.digitButton9 = digitButton9;
    this.pinBackspace = pinBackspace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches to parent, so parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PinLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and then adding keeps the parent's layout params and still returns the
    // pad's own root for bind.
    View root = inflater.inflate(R.layout.pin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, with digit_button7 missing, the lookups for 0
    // through 6 succeed and id equals R.id.digit_button7 at the break. Digits 8 and 9 and the
    // backspace are never searched, and the message names digit_button7.
    int id;
    missingId: {
      id = R.id.digit_button0;
      // findChildViewById matches descendants only, so an ID placed on the root view itself would
      // not be found.
      TextView digitButton0 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton0 == null) {
        break missingId;
      }

      id = R.id.digit_button1;
      TextView digitButton1 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton1 == null) {
        break missingId;
      }

      id = R.id.digit_button2;
      TextView digitButton2 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton2 == null) {
        break missingId;
      }

      id = R.id.digit_button3;
      TextView digitButton3 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton3 == null) {
        break missingId;
      }

      id = R.id.digit_button4;
      TextView digitButton4 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton4 == null) {
        break missingId;
      }

      id = R.id.digit_button5;
      TextView digitButton5 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton5 == null) {
        break missingId;
      }

      id = R.id.digit_button6;
      TextView digitButton6 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton6 == null) {
        break missingId;
      }

      id = R.id.digit_button7;
      TextView digitButton7 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton7 == null) {
        break missingId;
      }

      id = R.id.digit_button8;
      TextView digitButton8 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton8 == null) {
        break missingId;
      }

      id = R.id.digit_button9;
      TextView digitButton9 = ViewBindings.findChildViewById(rootView, id);
      if (digitButton9 == null) {
        break missingId;
      }

      id = R.id.pin_backspace;
      VectorImageView pinBackspace = ViewBindings.findChildViewById(rootView, id);
      if (pinBackspace == null) {
        break missingId;
      }

      // Only reachable after all eleven non-null checks pass.
      return new PinLayoutBinding(rootView, digitButton0, digitButton1, digitButton2, digitButton3, digitButton4, digitButton5, digitButton6, digitButton7, digitButton8, digitButton9, pinBackspace);
    }
    // Turns the failing ID into its package:id/name form, so the exception points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
