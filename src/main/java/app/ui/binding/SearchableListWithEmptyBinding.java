/*
 * Binds a DocumentSearchViewModel to a searchable list layout. Two Integer observable fields drive
 * the visibility of the refresh layout and of an empty-state layout, and a third holds a string
 * resource id shown as the header title. Setting the view model, or a change in any observed
 * field, records a dirty bit. executeBindings then reads the current fields, re-registers
 * listeners and updates only the affected views. Bits: 0x1 results visibility, 0x2 hint
 * visibility, 0x4 hint text, 0x8 view model, 0x10 full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.search.DocumentSearchViewModel;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.components.BambooHeaderView;
import com.syrero.bamboodata.sharedUI.components.BambooSearchHeader;

public class SearchableListWithEmptyBinding extends SearchableListBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Ids listed here fill slots 4 to 11 of the twelve-slot array built by mapBindings; slots
		// 0 to 3 are found through layout tags.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.top_divider, 4);
		sViewsWithIds.put(R.id.title_divider, 5);
		sViewsWithIds.put(R.id.action_button_wrapper, 6);
		sViewsWithIds.put(R.id.loading_overlay, 7);
		sViewsWithIds.put(R.id.bottom_divider, 8);
		sViewsWithIds.put(R.id.actions_text, 9);
		sViewsWithIds.put(R.id.recent_list, 10);
		sViewsWithIds.put(R.id.overlay_types, 11);
	}

	private long dirtyFlags = -1L;
	private final LinearLayout emptyStateLayout;

	public SearchableListWithEmptyBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}

	private SearchableListWithEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Three local fields are declared for the observable fields registered in executeBindings;
		// each cast below throws ClassCastException if the view in that slot has another type.
		super(bindingComponent, root, 3
				, (View) bindings[8]
				, (LinearLayout) bindings[4]
				, (SwipeRefreshLayout) bindings[3]
				, (RecyclerView) bindings[11]
				, (LinearLayout) bindings[0]
				, (FrameLayout) bindings[9]
				, (BambooHeaderView) bindings[2]
				, (RecyclerView) bindings[10]
				, (BambooSearchHeader) bindings[7]
				, (View) bindings[5]
				, (BambooButton) bindings[6]
		);
		this.refreshLayout.setTag(null);
		this.emptyStateLayout = (LinearLayout) bindings[1];
		this.emptyStateLayout.setTag(null);
		this.emptyLayout.setTag(null);
		this.headerView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		boolean variableSet = true;
		// 54 is the id setViewModel reports through notifyPropertyChanged; other ids return false.
		if (54 == variableId) {
			setViewModel((DocumentSearchViewModel) value);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(DocumentSearchViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(54);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;

		int viewModelResultsVisibilityGet = 0;
		int viewModelHintVisibilityGet = 0;
		int viewModelHintTextGet = 0;
		java.lang.String viewModelHintTextGetTitleTextGet = null;

		ObservableField<Integer> viewModelResultsVisibility = null;
		ObservableField<Integer> viewModelHintVisibility = null;
		ObservableField<Integer> viewModelHintText = null;

		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		DocumentSearchViewModel viewModel = this.viewModel;

		// 0x1f covers every bit. Each sub-mask pairs one field bit with 0x8 and 0x10, so a new
		// view model or a full refresh re-reads all three fields, while a single field change
		// re-reads just that field.
		if ((dirtyFlags & 0x1fL) != 0) {
			if ((dirtyFlags & 0x19L) != 0) {
				if (viewModel != null) {
					viewModelResultsVisibility = viewModel.getResultsVisibility();
				}
				// Moves the slot 0 listener to the current field, or drops it when the field is
				// null, so later changes to this field reach onFieldChange with localFieldId 0.
				updateRegistration(0, viewModelResultsVisibility);
				// A null model or value unboxes to 0, which equals View.VISIBLE, so the
				// empty-state layout is then shown.
				viewModelResultsVisibilityGet = ViewDataBinding.safeUnbox(viewModelResultsVisibility != null ? viewModelResultsVisibility.get() : null);
			}
			if ((dirtyFlags & 0x1aL) != 0) {
				if (viewModel != null) {
					viewModelHintVisibility = viewModel.getHintVisibility();
				}
				updateRegistration(1, viewModelHintVisibility);
				viewModelHintVisibilityGet = ViewDataBinding.safeUnbox(viewModelHintVisibility != null ? viewModelHintVisibility.get() : null);
			}
			if ((dirtyFlags & 0x1cL) != 0) {
				if (viewModel != null) {
					viewModelHintText = viewModel.getHintText();
				}
				updateRegistration(2, viewModelHintText);
				viewModelHintTextGet = ViewDataBinding.safeUnbox(viewModelHintText != null ? viewModelHintText.get() : null);
				// 0 is treated as no resource: the title stays null, so a hint text of 0 or null
				// clears the header title instead of calling getString.
				if (viewModelHintTextGet != 0) {
					viewModelHintTextGetTitleTextGet = getRoot().getContext().getString(viewModelHintTextGet);
				}
			}
		}

		if ((dirtyFlags & 0x1aL) != 0) {
			this.refreshLayout.setVisibility(viewModelHintVisibilityGet);
		}
		if ((dirtyFlags & 0x19L) != 0) {
			this.emptyStateLayout.setVisibility(viewModelResultsVisibilityGet);
		}
		if ((dirtyFlags & 0x1cL) != 0) {
			this.headerView.setTitleText(viewModelHintTextGetTitleTextGet);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x10 matches every mask in executeBindings, so the next pass reads and applies all
			// three fields.
			dirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot numbers are those used with updateRegistration: 0 results visibility, 1 hint
		// visibility, 2 hint text.
		switch (localFieldId) {
		case 0:
			return onChangeLoadingState((ObservableField<Integer>) object, fieldId);
		case 1:
			return onChangeEmptyState((ObservableField<Integer>) object, fieldId);
		case 2:
			return onChangeTitleText((ObservableField<Integer>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeLoadingState(ObservableField<Integer> localFieldId, int fieldId) {
		// Only fieldId 0, the id an ObservableField reports when its value changes, marks bit 0x1;
		// other ids are ignored and return false.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeEmptyState(ObservableField<Integer> localFieldId, int fieldId) {
		// Same rule for the hint-visibility bit 0x2.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeTitleText(ObservableField<Integer> localFieldId, int fieldId) {
		// Same rule for the hint-text bit 0x4.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

}
