/*
 * Wraps an inflated note row and keeps its three child views, found by id, as fields so callers
 * need no lookups. inflate always inflates without attaching, adds the root to the parent itself
 * when asked, then hands the root to bind. bind looks up each child in turn and stops at the first
 * one the layout lacks.
 */
package ixdavo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.CircleyImageView;

/**
 * View binding of record_employee_note: one note in the notes list, with the author's avatar, the
 * note's date and a label holding the author's name followed by the note.
 */
public final class RecordEmployeeNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleyImageView avatarIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteLabel;

  private RecordEmployeeNoteBinding(@NonNull LinearLayout rootView, @NonNull CircleyImageView avatarIcon, @NonNull TextView nameText, @NonNull TextView noteLabel) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.nameText = nameText;
    this.noteLabel = noteLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordEmployeeNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied to the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordEmployeeNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the row itself, which bind needs;
    // with attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.record_employee_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordEmployeeNoteBinding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id it missed,
    // e.g. a missing nameText leaves id at R.id.nameText.
    missingId: {
      id = R.id.avatarIcon;
      CircleyImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.noteLabel;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with a
      // ClassCastException.
      return new RecordEmployeeNoteBinding((LinearLayout) rootView, avatarIcon, nameText, noteLabel);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
