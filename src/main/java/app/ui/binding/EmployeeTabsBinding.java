/*
 * Abstract data binding for a layout with a root ConstraintLayout, a ScrollableTabLayout and a
 * ViewPager. It also holds an EmployeeDetailsViewModel variable that a concrete subclass stores
 * and binds. The static bind methods attach it to a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import employee.details.EmployeeDetailsViewModel;

import com.syrero.bamboo.features.employee.details.ScrollableTabLayout;

public abstract class EmployeeTabsBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ScrollableTabLayout tabLayout;
    public final ViewPager pager;
    protected EmployeeDetailsViewModel mViewModel;

    protected EmployeeTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ScrollableTabLayout tabLayout, ViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }
    public abstract void setViewModel(EmployeeDetailsViewModel viewModel);

    public static EmployeeTabsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EmployeeTabsBinding bind(View view, Object component) {
        // The view must come from the layout whose id is passed here, or the library's bind
        // returns a different binding and the cast fails.
        return (EmployeeTabsBinding)bind(component, view, 2131558593);
    }
}
