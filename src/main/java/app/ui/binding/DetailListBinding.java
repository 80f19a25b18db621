/*
 * Locates the views of the detail_list_header layout and holds them in final fields. inflateView
 * inflates the layout, optionally adds it to the given parent, then hands the new view to bind.
 * bind looks up a recycler view, eleven labels and two containers by id, in a fixed order, and
 * stops at the first id that is absent, so a binding it returns has every field set. A layout
 * lacking any of these ids makes bind throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;

public final class DetailListBinding {

	/**
	 * Root of the bound layout; bind casts the view it receives, so that view must be a
	 * LinearLayout or the cast throws ClassCastException.
	 */
	private final LinearLayout rootView;

	public final RecyclerView recyclerView;
	public final TextView firstLabel;
	public final TextView secondLabel;
	public final TextView thirdLabel;
	public final TextView fourthLabel;
	public final TextView fifthLabel;
	public final TextView sixthLabel;
	public final TextView seventhLabel;
	public final TextView eighthLabel;
	public final TextView ninthLabel;
	/**
	 * bind fills firstContainer and secondContainer from the ids secondTextContainer and
	 * thirdTextContainer, not from ids matching their field names.
	 */
	public final LinearLayout firstContainer;
	public final LinearLayout secondContainer;
	public final TextView tenthLabel;
	public final TextView eleventhLabel;

	private DetailListBinding(LinearLayout rootView, RecyclerView recyclerView, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, TextView ninthLabel, LinearLayout firstContainer, LinearLayout secondContainer, TextView tenthLabel, TextView eleventhLabel) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.thirdLabel = thirdLabel;
		this.fourthLabel = fourthLabel;
		this.fifthLabel = fifthLabel;
		this.sixthLabel = sixthLabel;
		this.seventhLabel = seventhLabel;
		this.eighthLabel = eighthLabel;
		this.ninthLabel = ninthLabel;
		this.firstContainer = firstContainer;
		this.secondContainer = secondContainer;
		this.tenthLabel = tenthLabel;
		this.eleventhLabel = eleventhLabel;
	}

	/**
	 * Inflates with attachToRoot false and adds the view to root afterwards when asked, so bind
	 * sees the inflated layout itself rather than the parent that inflate returns when attaching;
	 * root must be non-null when attachToRoot is true, since addView is called on it.
	 */
	public static DetailListBinding inflateView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		final View rootView = inflater.inflate(R.layout.detail_list_header, root, false);
		if (attachToRoot) {
			root.addView(rootView);
		}
		return bind(rootView);
	}

	public static DetailListBinding bind(View rootView) {
		int id;
		// The labelled block lets each failed lookup break out to the shared error path below; id
		// is assigned before each lookup so that, on a break, it names the view that was not
		// found.
		missingId: {
			id = R.id.dl_recycler_view;
			final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.dl_recycler_view);
			if (recyclerView == null) {
				break missingId;
			}

			id = R.id.headerFirstLabelTextView;
			final TextView firstLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerFirstLabelTextView);
			if (firstLabel == null) {
				break missingId;
			}

			id = R.id.headerSecondLabelTextView;
			final TextView secondLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerSecondLabelTextView);
			if (secondLabel == null) {
				break missingId;
			}

			id = R.id.headerThirdLabelTextView;
			final TextView thirdLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerThirdLabelTextView);
			if (thirdLabel == null) {
				break missingId;
			}

			id = R.id.headerFourthLabelTextView;
			final TextView fourthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerFourthLabelTextView);
			if (fourthLabel == null) {
				break missingId;
			}

			id = R.id.headerFifthLabelTextView;
			final TextView fifthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerFifthLabelTextView);
			if (fifthLabel == null) {
				break missingId;
			}

			id = R.id.headerSixthLabelTextView;
			final TextView sixthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerSixthLabelTextView);
			if (sixthLabel == null) {
				break missingId;
			}

			id = R.id.headerSeventhLabelTextView;
			final TextView seventhLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerSeventhLabelTextView);
			if (seventhLabel == null) {
				break missingId;
			}

			id = R.id.headerEighthLabelTextView;
			final TextView eighthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerEighthLabelTextView);
			if (eighthLabel == null) {
				break missingId;
			}

			id = R.id.headerNinthLabelTextView;
			final TextView ninthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerNinthLabelTextView);
			if (ninthLabel == null) {
				break missingId;
			}

			id = R.id.secondTextContainer;
			final LinearLayout firstContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.secondTextContainer);
			if (firstContainer == null) {
				break missingId;
			}

			id = R.id.thirdTextContainer;
			final LinearLayout secondContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.thirdTextContainer);
			if (secondContainer == null) {
				break missingId;
			}

			id = R.id.headerTenthLabelTextView;
			final TextView tenthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerTenthLabelTextView);
			if (tenthLabel == null) {
				break missingId;
			}

			id = R.id.headerEleventhLabelTextView;
			final TextView eleventhLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.headerEleventhLabelTextView);
			if (eleventhLabel == null) {
				break missingId;
			}

			// Reached only when all fourteen child lookups found a view.
			return new DetailListBinding((LinearLayout) rootView, recyclerView, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, ninthLabel, firstContainer, secondContainer, tenthLabel, eleventhLabel);
		}
		// Turns the numeric id into its resource name for the message; for example, if
		// headerThirdLabelTextView is absent, id still holds that id when the block is left, and
		// the exception reads Missing required view with ID: followed by the package-qualified
		// name of that id.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
