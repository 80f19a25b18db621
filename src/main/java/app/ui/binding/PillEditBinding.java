/*
 * Finds the input field, pill view and title label of the layout_pill_field layout and keeps them
 * in final fields. inflateView inflates the layout and passes it to bind, which checks the three
 * ids in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.PillView;

public final class PillEditBinding {

	private final ConstraintLayout rootView;

	public final EditText inputText;
	public final PillView pillView;
	public final TextView labelView;

	private PillEditBinding(ConstraintLayout rootView, EditText inputText, PillView pillView, TextView labelView) {
		this.rootView = rootView;
		this.inputText = inputText;
		this.pillView = pillView;
		this.labelView = labelView;
	}

	/**
	 * Inflates unattached and then adds the view itself, so bind receives the layout root; root
	 * must be non-null if attachToRoot is true.
	 */
	public static PillEditBinding inflateView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		final View rootView = inflater.inflate(R.layout.layout_pill_field, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static PillEditBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.input_text;
			final EditText inputText = (EditText)ViewBindings.findChildViewById(rootView, R.id.input_text);
			if (inputText == null) {
				break missingId;
			}

			id = R.id.pill_view;
			final PillView pillView = (PillView)ViewBindings.findChildViewById(rootView, R.id.pill_view);
			if (pillView == null) {
				break missingId;
			}

			id = R.id.title;
			final TextView labelView = (TextView)ViewBindings.findChildViewById(rootView, R.id.title);
			if (labelView == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, or this cast throws ClassCastException.
			return new PillEditBinding((ConstraintLayout) rootView, inputText, pillView, labelView);
		}
		// id still holds the id of the failed lookup, which getResourceName turns into a readable
		// name for the message.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
