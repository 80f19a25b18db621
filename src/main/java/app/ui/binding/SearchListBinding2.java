/*
 * Binds a DocumentSearchViewModel to a search layout through two observable integer fields, each
 * used as a view visibility: getHintVisibility drives rootLayout and getResultsVisibility drives
 * overlayFrame. Setting the view model, or either field, raises a dirty bit and requests a rebind.
 * executeBindings then re-reads and applies only the fields whose masks contain the raised bits,
 * with 0x4 for a new view model and 0x8 for a full rebind. The other views are only located and
 * passed to the base class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.search.DocumentSearchViewModel;

import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.components.BambooSearchHeader;

public class SearchListBinding2 extends SearchListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve views found by id fill slots 3 to 14 of the mapBindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362295, 3);
        sViewsWithIds.put(2131364051, 4);
        sViewsWithIds.put(2131364115, 5);
        sViewsWithIds.put(2131363654, 6);
        sViewsWithIds.put(2131362268, 7);
        sViewsWithIds.put(2131362477, 8);
        sViewsWithIds.put(2131363584, 9);
        sViewsWithIds.put(2131363883, 10);
        sViewsWithIds.put(2131362893, 11);
        sViewsWithIds.put(2131362262, 12);
        sViewsWithIds.put(2131363552, 13);
        sViewsWithIds.put(2131363549, 14);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // dirty flag
    private  long mDirtyFlags;
    public SearchListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 15 slots, and the constructor gives each of them to the base class
        // or to this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SearchListBinding2(DataBindingComponent bindingComponent, View root,Object[] bindings) {
        // 2 is the number of observable fields this binding can register: slot 0 for hint
        // visibility and slot 1 for results visibility.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (View) bindings[12]
            , (View) bindings[7]
            , (LinearLayout) bindings[3]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[11]
            , (RecyclerView) bindings[14]
            , (FrameLayout) bindings[13]
            , (RecyclerView) bindings[9]
            , (BambooSearchHeader) bindings[6]
            , (FrameLayout) bindings[2]
            , (SwipeRefreshLayout) bindings[10]
            , (View) bindings[4]
            , (BambooButton) bindings[5]
            );
        // All bits are set until invalidateAll narrows them to 0x8.
        this.mDirtyFlags = -1;
        this.listContainer.setTag(null);
        // rootLayout is taken from slot 1 of the array, not from root.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.overlayFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value of another type throws ClassCastException.
        if (54 == variableId) {
            setViewModel((DocumentSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(@Nullable DocumentSearchViewModel viewModel) {

        // 0x4 matches both inner masks, so a new view model has both of its fields read and
        // registered again.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone also matches both masks, 0xd and 0xe, so every field is read and applied
            // again.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the hint-visibility field and slot 1 the results-visibility field, as
        // registered in executeBindings; any other slot asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowError((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelShowList((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowError(ObservableField<Integer> viewModelShowError, int fieldId) {
        // fieldId 0 means the whole value changed, as ObservableField.set reports. Bit 0x1 then
        // reaches only the rootLayout update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowList(ObservableField<Integer> viewModelShowList, int fieldId) {
        // Same rule for slot 1, with bit 0x2 reaching only the overlayFrame update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        Integer viewModelShowListCompInt1Object = null;
        int viewModelShowErrorCompInt0 = 0;
        ObservableField<Integer> viewModelShowList = null;
        int viewModelShowListCompInt1 = 0;
        DocumentSearchViewModel viewModel = null;
        ObservableField<Integer> viewModelShowError = null;
        Integer viewModelShowErrorCompInt0Object = null;
        // Copying and clearing in one locked step lets a change made during this pass raise a bit
        // for the next pass.
        synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        viewModel = this.viewModel;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x8 | 0x4 | 0x1: full rebind, new view model or hint-field change. Example:
            // flags 0x1 match 0xd, but 0x1 & 0xe is 0, so only the hint visibility is read and
            // applied.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHintVisibility()
                        viewModelShowError = viewModel.getHintVisibility();
                    }
                    // Moves listener slot 0 to the current view model's hint field, or leaves it
                    // with no field when the view model or the field is null.
                    updateRegistration(0, viewModelShowError);


                    // With nothing to read, safeUnbox gives 0, which is View.VISIBLE, so
                    // rootLayout is shown.
                    if (viewModelShowError != null) {
                        // read viewModel.getHintVisibility().get()
                        viewModelShowErrorCompInt0Object = viewModelShowError.get();
                    }
                    // read ViewDataBinding.safeUnbox(viewModel.getHintVisibility().get())
                    viewModelShowErrorCompInt0 = ViewDataBinding.safeUnbox(viewModelShowErrorCompInt0Object);
            }
            // 0xe is 0x8 | 0x4 | 0x2. A results-field change alone (0x2) skips the hint block
            // above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getResultsVisibility()
                        viewModelShowList = viewModel.getResultsVisibility();
                    }
                    // Slot 1 now follows the current results-visibility field.
                    updateRegistration(1, viewModelShowList);


                    if (viewModelShowList != null) {
                        // read viewModel.getResultsVisibility().get()
                        viewModelShowListCompInt1Object = viewModelShowList.get();
                    }
                    // read ViewDataBinding.safeUnbox(viewModel.getResultsVisibility().get())
                    viewModelShowListCompInt1 = ViewDataBinding.safeUnbox(viewModelShowListCompInt1Object);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The Integer is used unchanged as a View visibility value.
            this.rootLayout.setVisibility(viewModelShowErrorCompInt0);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The read and the write use the same mask, 0xe, so a value is applied only in a pass
            // that also read it.
            this.overlayFrame.setVisibility(viewModelShowListCompInt1);
        }
    }
}
