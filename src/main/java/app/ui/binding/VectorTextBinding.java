/*
 * Inflates or binds the layout_vector_text_view layout and keeps its icon and label views; bind
 * checks the two ids in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public final class VectorTextBinding {

	private final ConstraintLayout rootView;

	public final VectorImageView iconView;
	public final TextView labelView;

	private VectorTextBinding(ConstraintLayout rootView, VectorImageView iconView, TextView labelView) {
		this.rootView = rootView;
		this.iconView = iconView;
		this.labelView = labelView;
	}

	/**
	 * Inflates unattached and adds the view afterwards when attachToRoot is set, so bind gets the
	 * layout root; root must then be non-null.
	 */
	public static VectorTextBinding inflateView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		final View rootView = inflater.inflate(R.layout.layout_vector_text_view, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static VectorTextBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.iconView;
			final VectorImageView iconView = (VectorImageView)ViewBindings.findChildViewById(rootView, R.id.iconView);
			if (iconView == null) {
				break missingId;
			}

			id = R.id.labelView;
			final TextView labelView = (TextView)ViewBindings.findChildViewById(rootView, R.id.labelView);
			if (labelView == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, or the cast throws ClassCastException.
			return new VectorTextBinding((ConstraintLayout) rootView, iconView, labelView);
		}
		// id holds whichever lookup failed, so a layout lacking labelView reports labelView.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
