/*
 * A concrete TimeSheetSummaryBinding that tints an icon and colours a title with a view model's
 * brand colour. The constructor maps the layout into a 13-slot array and passes ten views plus a
 * nested header binding to the superclass. It keeps the two RelativeLayouts at slots 0 and 1
 * itself. setViewModel and invalidateAll set a dirty bit and request a rebind. executeBindings
 * later takes and clears those bits under the lock and, if either bit is set, reads the colour and
 * applies it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.selbetra.HeaderBinding;
import app.timeentry.ui.DailyDetailViewModel;

import com.syrero.bamboo.features.timeTracking.timesheet.TimeSheetSummaryItemsView;
import com.syrero.bamboodata.baseClasses.BaseViewModel;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public class TimeSheetSummaryBinding2 extends TimeSheetSummaryBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 4 to 12; slots 0 to 3 are the tagged views, whose tags are
     * cleared below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363711, 4);
        sViewsWithIds.put(2131363883, 5);
        sViewsWithIds.put(2131362415, 6);
        sViewsWithIds.put(2131363871, 7);
        sViewsWithIds.put(2131362527, 8);
        sViewsWithIds.put(2131364060, 9);
        sViewsWithIds.put(2131363539, 10);
        sViewsWithIds.put(2131363872, 11);
        sViewsWithIds.put(2131363549, 12);
    }
    private final RelativeLayout mHeader;
    private final RelativeLayout mContainer;

    public TimeSheetSummaryBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TimeSheetSummaryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[6]
                , (RelativeLayout) bindings[8]
                , (VectorImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
                , (RecyclerView) bindings[12]
                , bindings[4] != null ? HeaderBinding.bind((View) bindings[4]) : null
                , (RelativeLayout) bindings[7]
                , (TimeSheetSummaryItemsView) bindings[11]
                , (SwipeRefreshLayout) bindings[5]
                , (TextView) bindings[9]
        );
        // The icon and title are the two views executeBindings writes to. They were found through
        // binding tags, which are cleared once the views are mapped.
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.mContainer = (RelativeLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mHeader = (RelativeLayout) bindings[1];
        this.mHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 54 is accepted. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable was not set.
        if (54 == variableId) {
            setViewModel((DailyDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;
    @Override
    public void setViewModel(DailyDetailViewModel ViewModel) {
        // The model is stored before the dirty bit is raised, so the pass triggered below reads
        // this model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged reports variable 54 to any observers of this binding, and
        // requestRebind schedules executeBindings. No view is updated synchronously here.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then clearing inside one lock means a setViewModel arriving during the
            // view updates below sets a fresh bit and causes another pass, instead of being wiped
            // out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel viewModel = this.viewModel;
        // The colour stays 0 when the model is null, so both views are set to colour 0 rather than
        // keeping their previous colour. Example: after construction the flags are 0x2, and
        // setViewModel makes them 0x3. The next pass reads 0x3, clears the flags to 0 and applies
        // the model's brand colour.
        int viewModelBrandColor = 0;

        // The 0x3 mask passes when either bit is set, so a new model and a full invalidation lead
        // to the same colour update.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelBrandColor = viewModel.getBrandColor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImage.setImageTint(viewModelBrandColor);
            this.titleText.setTextColor(viewModelBrandColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with bit 1 alone. Because executeBindings tests both
                // bits together, the result is still a full colour update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
