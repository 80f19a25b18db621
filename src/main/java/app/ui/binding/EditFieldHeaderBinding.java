/*
 * Data-binding implementation for a header row with a check box, a text label, an icon and a
 * header view. Each setter stores its value, records a dirty bit under the object lock and
 * requests a rebind. executeBindings later snapshots and clears those bits and pushes only the
 * changed values into the views. Bit 0x1 is the title, 0x2 the checked state, 0x4 the visibility
 * and 0x8 a full refresh set by invalidateAll.
 */
package app.ui.binding;

import com.syrero.bamboo.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrero.bamboo.features.employee.tables.editing.views.EditFieldHeaderView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public class EditFieldHeaderBinding extends CheckableFieldBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Maps header_view to slot 4 of the five-slot array mapBindings fills; slots 0 to 3 are
		// the root, check box, label and icon, as the constructor reads them.
		sViewsWithIds.put(com.syrero.bamboodata.sharedUI.R.id.header_view, 4);
	}

	/**
	 * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8.
	 */
	private long dirtyFlags = -1L;
	private final LinearLayout rootLayout;

	public EditFieldHeaderBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private EditFieldHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (AppCompatCheckBox) bindings[1]
				, (EditFieldHeaderView) bindings[4]
				, (TextView) bindings[2]
				, (VectorImageView) bindings[3]
		);
		this.checkBox.setTag(null);
		this.label.setTag(null);
		this.icon.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		boolean variableSet = true;
		// Each id matches the one the corresponding setter passes to notifyPropertyChanged; an
		// unknown id returns false and a value of the wrong type throws ClassCastException.
		if (37 == variableId) {
			setTitleText((java.lang.String) value);
		} else if (27 == variableId) {
			setChecked((java.lang.Boolean) value);
		} else if (33 == variableId) {
			setVisibleValue((Boolean) value);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setChecked(Boolean checked) {
		this.mChecked = checked;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(27);
		super.requestRebind();
	}

	@Override
	public void setVisibleValue(Boolean visibleValue) {
		this.mVisible = visibleValue;
		synchronized (this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(33);
		super.requestRebind();
	}

	@Override
	public void setTitleText(String titleText) {
		this.mTitle = titleText;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(37);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		String titleText;
		Boolean isChecked;
		Boolean visibleValue;
		boolean isVisible;
		int isVisibleValue = 0;

		// Snapshot and reset under the lock, so a setter running during this pass sets fresh bits
		// and triggers another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		titleText = this.mTitle;
		isChecked = this.mChecked;
		visibleValue = this.mVisible;

		boolean isCheckedBool = false;
		// Each mask combines one field's bit with 0x8: 0x0a checked, 0x0c visibility, 0x09 title.
		// safeUnbox maps null to false.
		if ((dirtyFlags & 0x0aL) != 0) {
			isCheckedBool = ViewDataBinding.safeUnbox(isChecked);
		}
		isVisible = false;
		if ((dirtyFlags & 0x0cL) != 0) {
			isVisible = ViewDataBinding.safeUnbox(visibleValue);
			if ((dirtyFlags & 0x0cL) != 0) {
				if (isVisible) {
					dirtyFlags |= 0x20L;
				} else {
					dirtyFlags |= 0x10L;
				}
			}
			// Example: setVisibleValue(null) sets 0x4, which passes the 0x0c test; null unboxes to
			// false, so the icon becomes GONE rather than INVISIBLE.
			isVisibleValue = (isVisible) ? View.VISIBLE : View.GONE;
		}
		if ((dirtyFlags & 0x0aL) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.checkBox, isCheckedBool);
		}
		if ((dirtyFlags & 0x09L) != 0) {
			TextViewBindingAdapter.setText(this.label, titleText);
		}
		if ((dirtyFlags & 0x0cL) != 0) {
			this.icon.setVisibility(isVisibleValue);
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
			dirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
