/*
 * Binds a daily history view model to a layout holding a list, a refresh container and an included
 * section header. Three observable slots feed a bit-flag dirty set: the history-count observable,
 * the included header and the total-hours observable, with separate bits for a new view model and
 * a full invalidate. setViewModel and the observable callbacks only set bits and request a rebind.
 * executeBindings later takes the bits, reads the view model's values and pushes title, subtitle
 * and count into the header, then runs the header's own pending bindings at once.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import timetracking.history.detail.LegacyDailyDetailHistoryViewModel;

public class DailyDetailHistoryBinding extends HistoryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The binding array has four slots. Slot 0, the root, includes one layout whose binding
        // goes into slot 1, and that slot is later cast to SectionHeaderBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"daily_detail_history_header"}, new int[]{1}, new int[]
                {2131558527});
        // These entries map two view ids to slots 2 and 3. The constructor reads slot 2 as the
        // SwipeRefreshLayout and slot 3 as the RecyclerView, so these indexes must stay aligned
        // with those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363555, 2);
        sViewsWithIds.put(2131362255, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public DailyDetailHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DailyDetailHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 covers the registration slots 0, 1 and 2 that onFieldChange
        // handles.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[3]
                , (SectionHeaderBinding) bindings[1]
                , (SwipeRefreshLayout) bindings[2]);
        // The included header is registered as a contained binding of this one, so it is treated
        // as a child of this binding rather than a standalone one.
        this.setContainedBinding(includedHeader);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is the full-refresh bit. Each mask in executeBindings includes it, so after
            // an invalidate the count, date and total are all reread and pushed. The header is
            // invalidated too, because it has its own pending state.
            mDirtyFlags = 16L;
        }
        this.includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts as pending here, even when this
        // binding's own flags are zero.
        if (this.includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 54 is accepted. Any other id returns false, so the caller can tell the
        // value was not taken.
        if (54 == variableId) {
            setViewModel((LegacyDailyDetailHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegacyDailyDetailHistoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 marks a replaced view model. Every mask in executeBindings includes it, so
            // the next pass rereads all values and re-registers both observables on the new model.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
            int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIndex((ObservableField<Integer>) object, fieldId);
            case 1:
                return onChangeIncludedHeader((SectionHeaderBinding) object, fieldId);
            case 2:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIndex(ObservableField<Integer> ViewModelIndex, int fieldId) {
        // A fieldId of 0 means the whole observable changed. Any other id is ignored and returns
        // false, so no rebind happens.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedHeader(SectionHeaderBinding IncludedHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        Integer viewModelIndex = null;
        LegacyDailyDetailHistoryViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelTotalTime = null;

        // Mask 0x1d is 0x10, 0x08, 0x04 and 0x01 combined. For example, if only the count
        // observable fired, the flags are 0x1: 0x19 matches but 0x18 and 0x1c do not, so only
        // setCountValue runs below.
        if ((dirtyFlags & 0x1dL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    ObservableField<Integer> historyCountObservable = null;
                    if (viewModel != null) {
                        historyCountObservable = viewModel.getHistoryCountObservable();
                    }
                    // Slot 0 is pointed at the current count observable, or cleared when it is
                    // null. A later set() on that observable arrives at onFieldChange with
                    // localFieldId 0.
                    updateRegistration(0, historyCountObservable);


                if (historyCountObservable != null) {
                    viewModelIndex = historyCountObservable.get();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // The display date is read directly rather than observed. It is refreshed
                        // only on a new view model or a full invalidate, which is mask 0x18.
                        viewModelTitle = viewModel.getDisplayDate();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    ObservableField<String> totalTimeObservable = null;
                    if (viewModel != null) {
                        totalTimeObservable = viewModel.getTotalHoursObservable();
                    }
                    // The total-hours observable is registered in slot 2. Its changes set bit 0x4,
                    // which selects the subtitle update through mask 0x1c.
                    updateRegistration(2, totalTimeObservable);


                if (totalTimeObservable != null) {
                    viewModelTotalTime = totalTimeObservable.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // When viewModel is null, each of the three values stays null and is passed on to the
            // header as null.
            this.includedHeader.setTitleValue(viewModelTitle);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.includedHeader.setSubtitleValue(viewModelTotalTime);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.includedHeader.setCountValue(viewModelIndex);
        }
        // The header's bindings are run now, so its views reflect the new values in the same pass
        // instead of after a separate rebind.
        ViewDataBinding.executeBindingsOn(this.includedHeader);
    }

}
