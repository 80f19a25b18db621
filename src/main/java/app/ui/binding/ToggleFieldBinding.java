/*
 * Abstract data-binding base for a layout with an icon and a label, whose subclasses apply an icon
 * resource and a selected flag. inflateView inflates the time_tracking_history_events_count layout
 * through ViewDataBinding with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public abstract class ToggleFieldBinding extends ViewDataBinding {
	public final VectorImageView iconView;
	public final TextView labelView;

	/**
	 * Values held for a subclass to read when it rebinds; both start as null.
	 */
	protected Integer iconRes;
	protected Boolean selected;

	protected ToggleFieldBinding(Object bindingComponent, View root, int localFieldCount
			, TextView labelView
			, VectorImageView iconView) {
		super(bindingComponent, root, localFieldCount);
		this.labelView = labelView;
		this.iconView = iconView;
	}

	public abstract void setIconRes(Integer iconRes);
	public abstract void setSelected(Boolean selected);

	@Deprecated
	public static ToggleFieldBinding inflateViewWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The generic return of inflateInternal is inferred as ToggleFieldBinding, so the layout's
		// binding must extend this class or the assignment throws ClassCastException.
		return ViewDataBinding.inflateInternal(inflater, R.layout.time_tracking_history_events_count, root, attachToRoot, bindingComponent);
	}

	public static ToggleFieldBinding inflateView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
}
