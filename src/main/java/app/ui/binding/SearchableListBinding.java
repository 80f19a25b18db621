/*
 * Abstract data-binding base for a searchable list screen. It holds the layout's views as public
 * final fields and a protected view model that subclasses apply in their own binding logic. bind
 * and bindWithComponent obtain the binding for a root view of the folder_list_fragment layout
 * through ViewDataBinding.bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.search.DocumentSearchViewModel;

import com.syrero.bamboo.R;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.components.BambooHeaderView;
import com.syrero.bamboodata.sharedUI.components.BambooSearchHeader;

public abstract class SearchableListBinding extends ViewDataBinding {
	public final View bottomDivider;
	public final BambooButton actionButton;

	// Bindings to layout elements
	public final LinearLayout contentLayout;
	public final BambooHeaderView headerView;
	public final RecyclerView itemsList;
	public final LinearLayout emptyLayout;
	public final BambooSearchHeader searchHeader;
	public final RecyclerView secondaryList;

	public final SwipeRefreshLayout refreshLayout;
	public final FrameLayout overlayLayout;
	public final View topDivider;

	// Data
	protected DocumentSearchViewModel viewModel;

	/**
	 * Arguments map in order: containerView5 becomes topDivider and containerView7 becomes
	 * bottomDivider; the others keep their names. localFieldCount tells the superclass how many
	 * observable fields a subclass may register.
	 */
	protected SearchableListBinding(Object bindingComponent, View root, int localFieldCount
			, View containerView5
			, LinearLayout contentLayout
			, SwipeRefreshLayout refreshLayout
			, RecyclerView itemsList
			, LinearLayout emptyLayout
			, FrameLayout overlayLayout
			, BambooHeaderView headerView
			, RecyclerView secondaryList
			, BambooSearchHeader searchHeader
			, View containerView7
			, BambooButton actionButton) {
		super(bindingComponent, root, localFieldCount);
		this.topDivider = containerView5;
		this.contentLayout = contentLayout;
		this.refreshLayout = refreshLayout;
		this.itemsList = itemsList;
		this.emptyLayout = emptyLayout;
		this.overlayLayout = overlayLayout;
		this.headerView = headerView;
		this.secondaryList = secondaryList;
		this.searchHeader = searchHeader;
		this.bottomDivider = containerView7;
		this.actionButton = actionButton;
	}

	/**
	 * Subclasses store the model and schedule a rebind, as SearchableListWithEmptyBinding does.
	 */
	public abstract void setViewModel(DocumentSearchViewModel viewModel);

	@Deprecated
	public static SearchableListBinding bindWithComponent(View root, Object bindingComponent) {
		// The result is cast to SearchableListBinding, so the view must belong to a layout whose
		// binding extends this class, or the cast throws.
		return (SearchableListBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.folder_list_fragment);
	}

	/**
	 * Uses the default DataBindingComponent set through DataBindingUtil.
	 */
	public static SearchableListBinding bind(View root) {
		return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
	}
}
