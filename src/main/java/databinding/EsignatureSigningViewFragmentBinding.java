/*
 * Wraps an inflated fragment_signature_redesign layout and holds its ten child views: a title, two
 * mode buttons, the drawing pad, empty-state views, a text field with its display view, and the
 * footer. inflate creates the layout and passes the root to bind. bind finds the ten views in a
 * fixed order and builds the binding only when every one is present, otherwise it throws naming
 * the first gap. The fields are final, so a binding stays tied to the views of one inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * View binding for layout fragment_signature_redesign: the older signing screen: draw pad or typed signature, draw/type buttons, empty hints, clear label and footer.
 */
public final class EsignatureSigningViewFragmentBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns this instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BambooButton drawButton;

  @NonNull
  public final BambooButton typeButton;

  /**
   * A SignaturePad from the gcacace signaturepad library, found by id like the others and not
   * created here.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final VectorImageView emptyImageView;

  @NonNull
  public final TextView emptyDrawTextView;

  /**
   * The editable field and typeSignatureTextView below are separate views with separate ids; bind
   * requires both to be present.
   */
  @NonNull
  public final EditText typeSignatureEditText;

  @NonNull
  public final TextView typeSignatureTextView;

  @NonNull
  public final TextView emptyTypeTextView;

  @NonNull
  public final FooterView footer;

  /**
   * The eleven parameters follow bind's lookup order. Several share a type (the four TextViews,
   * the two BambooButtons), so swapping two of them in a call would still compile but would point
   * fields at the wrong views.
   */
  private EsignatureSigningViewFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull BambooButton drawButton, @NonNull BambooButton typeButton, @NonNull SignaturePad signaturePad, @NonNull VectorImageView emptyImageView, @NonNull TextView emptyDrawTextView, @NonNull EditText typeSignatureEditText, @NonNull TextView typeSignatureTextView, @NonNull TextView emptyTypeTextView, @NonNull FooterView footer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.drawButton = drawButton;
    this.typeButton = typeButton;
    this.signaturePad = signaturePad;
    this.emptyImageView = emptyImageView;
    this.emptyDrawTextView = emptyDrawTextView;
    this.typeSignatureEditText = typeSignatureEditText;
    this.typeSignatureTextView = typeSignatureTextView;
    this.emptyTypeTextView = emptyTypeTextView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EsignatureSigningViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsignatureSigningViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching (false); parent, if any, only supplies layout parameters. The
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signature_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsignatureSigningViewFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below. Example: if
    // the layout lacks only footer, nine lookups succeed, the tenth breaks with id equal to
    // R.id.footer, and the exception names footer.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.draw_button;
      BambooButton drawButton = ViewBindings.findChildViewById(rootView, id);
      if (drawButton == null) {
        break missingId;
      }

      id = R.id.type_button;
      BambooButton typeButton = ViewBindings.findChildViewById(rootView, id);
      if (typeButton == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.empty_image_view;
      VectorImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.empty_draw_text_view;
      TextView emptyDrawTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDrawTextView == null) {
        break missingId;
      }

      id = R.id.type_signature_edit_text;
      EditText typeSignatureEditText = ViewBindings.findChildViewById(rootView, id);
      if (typeSignatureEditText == null) {
        break missingId;
      }

      id = R.id.type_signature_text_view;
      TextView typeSignatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeSignatureTextView == null) {
        break missingId;
      }

      id = R.id.empty_type_text_view;
      TextView emptyTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTypeTextView == null) {
        break missingId;
      }

      id = R.id.footer;
      FooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Only reached after all ten lookups found a view; the root must be a LinearLayout or the
      // cast throws.
      return new EsignatureSigningViewFragmentBinding((LinearLayout) rootView, titleText, drawButton, typeButton, signaturePad, emptyImageView, emptyDrawTextView, typeSignatureEditText, typeSignatureTextView, emptyTypeTextView, footer);
    }
    // getResourceName resolves the failing id to its resource name so the message is readable; it
    // runs only when a view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
