/*
 * Drives a RecyclerView that lists a gender header and the gender field's options, optionally
 * followed by five rows for an identity section, a custom identity text entry and a pronoun
 * section. Every row's type is derived from its position and the gender option count, so
 * getItemViewType, getItemCount and onBindViewHolder must agree on that layout. Option rows report
 * changes through SelectionCallbacks, which rebinds all rows and asks fieldListener to refresh the
 * toolbar. The expanded state starts from the constructor and changes only through expandOptions
 * or toggle, each followed by a full data-set refresh because the row count changes.
 */
package app.employee.fields

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.matchParentWidth
import app.employee.editfield.SelectableOptionViewHolder
import app.employee.editfield.SelectionCallbacks
import app.fieldactions.EditableValueAction
import app.fieldactions.FieldParent2
import app.fielddisplay.GenderListItem
import app.fielddisplay.MultiListFieldItem
import app.fielddisplay.TitleItem
import app.ui.holders.DisplayWrapperViewHolder
import app.ui.holders.FieldRowViewHolder
import app.ui.holders.PlaceholderViewHolder
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.editField.ToolbarUpdatable
import com.syrero.android.models.fields.GenderField
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.bamboodata.models.fields.lists.MultiListField
import com.syrero.bamboodata.sharedUI.views.TextEntryView
import employee.editholders.TextEntryHolder
import java.lang.ref.WeakReference

@SuppressLint("NotifyDataSetChanged")
internal class GenderOptionsAdapter(
	private val gender: GenderField,
	private val identityField: MultiListField?,
	private val pronounField: ListItemField?,
	private val customIdentityField: TextField?,
	private val onCustomFieldUpdated: () -> Unit,
	private var showExpandedOptions: Boolean,
	private val fieldListener: ToolbarUpdatable,
	private val employeeId: String,
	private val fieldParent: FieldParent2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SelectionCallbacks {
	/**
	 * Number of rows appended after the gender rows when expanded: identity header, identity
	 * selection, custom identity, pronoun header and pronoun selection.
	 */
	private val expandedItemCount = 5
	/**
	 * Starts true, is set in onCreateViewHolder and is read in onBindViewHolder, so binding uses
	 * the custom field's hidden state as of the latest holder creation.
	 */
	private var customFieldHidden = true
	private var anyFieldHidden = false

	/**
	 * Each viewTypeId is what getItemViewType returns and what onCreateViewHolder and
	 * onBindViewHolder match on.
	 */
	enum class ViewType(val viewTypeId: Int) {
		GENDER_HEADER(0),
		GENDER_OPTION(1),
		IDENTITY_HEADER(2),
		IDENTITY_SELECTION(3),
		CUSTOM_IDENTITY_SELECTION(4),
		PRONOUN_HEADER(5),
		PRONOUN_SELECTION(6)
	}

	override fun getItemViewType(position: Int): Int {
		// Example with three gender options: countGenderItems is 4, so position 0 is the gender
		// header, 1 to 3 are options, and 4 to 8 map in order to the identity header through
		// pronoun selection; other positions fall through to GENDER_OPTION.
		val indexAfterGenderOptions = position - countGenderItems()

		return when {
			position == 0 -> ViewType.GENDER_HEADER.viewTypeId
			indexAfterGenderOptions == 0 -> ViewType.IDENTITY_HEADER.viewTypeId
			indexAfterGenderOptions == 1 -> ViewType.IDENTITY_SELECTION.viewTypeId
			indexAfterGenderOptions == 2 -> ViewType.CUSTOM_IDENTITY_SELECTION.viewTypeId
			indexAfterGenderOptions == 3 -> ViewType.PRONOUN_HEADER.viewTypeId
			indexAfterGenderOptions == 4 -> ViewType.PRONOUN_SELECTION.viewTypeId
			else -> ViewType.GENDER_OPTION.viewTypeId
		}
	}

	/**
	 * When collapsed the list ends after the last gender option, so in the example above positions
	 * 4 to 8 are never requested.
	 */
	override fun getItemCount(): Int {
		return if (showExpandedOptions) {
			countGenderItems() + expandedItemCount
		} else {
			countGenderItems()
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)

		// A null custom field counts as not hidden here; onBindViewHolder hides that row
		// separately when the field is null.
		customFieldHidden = customIdentityField?.isHidden == true
		anyFieldHidden = !(pronounField?.isHidden != false && identityField?.isHidden != false)

		return when (viewType) {
			ViewType.GENDER_HEADER.viewTypeId, ViewType.IDENTITY_HEADER.viewTypeId, ViewType.PRONOUN_HEADER.viewTypeId -> {
				DisplayWrapperViewHolder(inflater.inflate(R.layout.field_section_item, parent, false))
			}

			ViewType.GENDER_OPTION.viewTypeId -> {
				SelectableOptionViewHolder(
					inflater.inflate(R.layout.fragment_pick_gender_item_view, parent, false),
					gender,
					WeakReference(this),
					-1
				)
			}

			ViewType.IDENTITY_SELECTION.viewTypeId, ViewType.PRONOUN_SELECTION.viewTypeId -> {
				FieldRowViewHolder(inflater.inflate(R.layout.field_row_view, parent, false))
			}

			ViewType.CUSTOM_IDENTITY_SELECTION.viewTypeId -> {
				// The text entry view is built in code and stretched to the parent's width rather
				// than inflated from a layout.
				val matchParentView = TextEntryView(context = parent.context).matchParentWidth()
				TextEntryHolder(matchParentView)
			}

			else -> {
				PlaceholderViewHolder(inflater.inflate(R.layout.field_placeholder_view, parent, false))
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (getItemViewType(position)) {
			ViewType.GENDER_HEADER.viewTypeId -> {
				(holder as? DisplayWrapperViewHolder)?.bind(TitleItem(holder.itemView.context.getString(R.string.gender_section_header)))
			}

			ViewType.IDENTITY_HEADER.viewTypeId -> {
				(holder as? DisplayWrapperViewHolder)?.bind(TitleItem(holder.itemView.context.getString(R.string.identity_section_header)))
			}

			ViewType.PRONOUN_HEADER.viewTypeId -> {
				(holder as? DisplayWrapperViewHolder)?.bind(TitleItem(holder.itemView.context.getString(R.string.pronoun_section_header)))
			}

			// Position 1 is the first option, so subtracting the header row gives a zero-based
			// option index.
			ViewType.GENDER_OPTION.viewTypeId -> {
				(holder as? SelectableOptionViewHolder)?.bind(position - 1)
			}

			ViewType.IDENTITY_SELECTION.viewTypeId -> {
				identityField?.apply {
					val action = EditableValueAction.create(
						employeeId = employeeId,
						pageType = PageType.Personal,
						field = this
					)

					// The identity row is bound with the current customFieldHidden value, while
					// the pronoun row below always passes true.
					val item = MultiListFieldItem(field = this, firstInSection = false, primaryAction = action)
					(holder as? FieldRowViewHolder)?.bind(item, fieldParent, customFieldHidden)
				}
			}

			ViewType.PRONOUN_SELECTION.viewTypeId -> {
				pronounField?.apply {
					val action = EditableValueAction.create(
						employeeId = employeeId,
						pageType = PageType.Personal,
						field = this
					)

					val item = GenderListItem(field = this, firstInSection = false, primaryAction = action)
					(holder as? FieldRowViewHolder)?.bind(item, fieldParent, true)
				}
			}

			ViewType.CUSTOM_IDENTITY_SELECTION.viewTypeId -> {
				customIdentityField?.let {
					(holder as? TextEntryHolder)?.bind(it, onCustomFieldUpdated)
				}

				// Setting GONE with zero-size layout params keeps the row in the adapter's count
				// but makes it take no space.
				if (customFieldHidden || customIdentityField == null) {
					holder.itemView.visibility = View.GONE
					holder.itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
				}
			}
		}
	}

	fun expandOptions() {
		// Only moves from collapsed to expanded; when already expanded it does nothing and
		// triggers no refresh.
		if (!showExpandedOptions) {
			showExpandedOptions = !showExpandedOptions
			notifyDataSetChanged()
		}
	}

	fun toggle() {
		// Flips between collapsed and expanded, then rebinds every row because five rows appear or
		// disappear.
		showExpandedOptions = !showExpandedOptions
		anyFieldHidden = showExpandedOptions
		notifyDataSetChanged()
	}

	override fun onSelectionToggled() {
		// Rebinding every row lets each option holder show the new selection before the toolbar is
		// told to update.
		notifyDataSetChanged()
		fieldListener.updateToolbar()
	}

	/**
	 * A single-select change is handled like a toggle: every option row is rebound.
	 */
	override fun onSingleSelectChanged() {
		onSelectionToggled()
	}

	// Gender options plus the gender header row
	private fun countGenderItems(): Int {
		// A null options list yields 1, leaving only the header row.
		return gender.options?.size?.plus(1) ?: 1
	}
}
