/*
 * Data-binding implementation for a single time-tracking entry screen driven by a
 * SingleEntryViewModel. Dirty bits set by setViewModel, invalidateAll or observable changes select
 * which values executeBindings re-reads. Each observable is registered in its own local slot
 * before its value is pushed onto the note field, hint and balance texts, action button, content
 * group and included summary header. The note field is two-way: a text watcher writes edits back
 * into the model's note observable. The included header is invalidated, checked and executed
 * together with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import ellenex.SingleEntryViewModel;

public class TimeTrackingDetailBinding extends TimesheetSummaryBinding2  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
      // The included layout's binding is placed in slot 7, which the constructor passes on as the
      // summary header binding.
      includedLayouts = new ViewDataBinding.IncludedLayouts(16);
      includedLayouts.setIncludes(
            1,
            new String[] {"time_tracking_history_events_count"},
            new int[] {7},
            new int[] {2131558961});
      viewIds = new SparseIntArray();
      // Each entry assigns a view ID to one of slots 8 to 15 of the args array read in the
      // constructor.
      viewIds.put(2131364059, 8);
      viewIds.put(2131363083, 9);
      viewIds.put(2131363519, 10);
      viewIds.put(2131363515, 11);
      viewIds.put(2131363365, 12);
      viewIds.put(2131363181, 13);
      viewIds.put(2131363377, 14);
      viewIds.put(2131362274, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;
    // listeners
    private InverseBindingListener inverseTextListener = new InverseBindingListener() {
        // Runs when the note field's text changes and stores the current text into the model's
        // note observable; with no model, or a model without that observable, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getNoteLive().get()
            //         is noteField.text
            String editableToTextViewModelNoteLiveF = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(TimeTrackingDetailBinding.this.noteField);
            // viewModel
            SingleEntryViewModel viewModel = TimeTrackingDetailBinding.this.mViewModel;
            // viewModel.getNoteLive()
            ObservableField<String> viewModelNoteLive = null;
            if (viewModel != null) {
                viewModelNoteLive = viewModel.getNoteLive();

                if (viewModelNoteLive != null) {
                    // Setting the observable notifies this binding through slot 2, which sets bit
                    // 4 and schedules a rebind of the note field.
                    viewModelNoteLive.set(editableToTextViewModelNoteLiveF);
                }
            }
        }
    };
    // Stores dirty flags.
    private long dirtyFlags = -1L ;

    public TimeTrackingDetailBinding(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings( bindingComponent, view, 16, includedLayouts, viewIds ));
    }

    private TimeTrackingDetailBinding(DataBindingComponent bindingComponent, View root, Object[] args) {
      // 8 is the count of local observable slots, matching cases 0 to 7 in onFieldChange.
      super( bindingComponent, root, 8, (android.widget.FrameLayout)args[15], (com.syrero.bamboodata.sharedUI.components.BambooButton)args[6], (app.ui.binding.ToggleFieldBinding) args[7], (com.syrero.bamboo.features.timeTracking.timesheet.TimeSheetSummaryItemsView)args[9], (android.widget.RelativeLayout)args[13], (android.widget.EditText)args[5], (android.widget.TextView)args[12], (android.widget.RelativeLayout)args[14], (com.syrero.bamboodata.sharedUI.views.VectorImageView)args[11], (androidx.constraintlayout.widget.Group)args[2], (android.widget.TextView)args[10], (android.widget.TextView)args[4], (android.widget.TextView)args[8], (android.widget.TextView)args[3] );

      // Setting all properties.
      this.actionButton.setTag(null);
      this.setContainedBinding(this.summaryHeader);
      this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) args[0];
      this.coordinatorRoot.setTag(null);
      this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) args[1];
      this.constraintRoot.setTag(null);
      this.noteField.setTag(null);
      this.contentGroup.setTag(null);
      this.hintText.setTag(null);
      this.balanceText.setTag(null);
      setRootTag(root);
      invalidateAll();
    }


    // [START] onChange functions
    private boolean onChangeHistoryEvents(app.ui.binding.ToggleFieldBinding HistoryEvents, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibility(ObservableField<java.lang.Integer> Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableField<java.lang.Boolean> Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstText(ObservableField<java.lang.String> FirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondVisibility(ObservableField<java.lang.Integer> SecondVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondText(ObservableField<java.lang.String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextColor(ObservableField<java.lang.Integer> TextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdText(ObservableField<java.lang.String> ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }
    // [END] onChange functions


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings. For example, slot 0
        // is the color observable and sets bit 1, and slot 6 is the save visibility and sets bit
        // 64.
        switch (localFieldId) {
            case 0 :
                return onChangeTextColor((ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeFirstText((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSecondText((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeHistoryEvents((app.ui.binding.ToggleFieldBinding) object, fieldId);
            case 5 :
                return onChangeSecondVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeVisibility((ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeThirdText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
        // 54 is the view model variable id
        if (54 == variableId) {
            // An object of another type passed under this ID throws ClassCastException.
            setViewModel((SingleEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
    }


    @Override
    public void setViewModel(@Nullable SingleEntryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 256 is part of every read mask (0x301, 0x302 and so on), so a new model causes
            // every observable to be re-read and re-registered.
            dirtyFlags |= 256;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlagSet;
        synchronized (this) {
            // Copy and clear under the lock, so updates that arrive while the views are being set
            // queue their own pass.
            dirtyFlagSet = dirtyFlags;
            dirtyFlags = 0L;
        }
        SingleEntryViewModel viewModel = mViewModel;
        java.lang.String viewModelProjectLiveF;
        int detailVisibility;
        java.lang.String viewModelHoursTextF;
        boolean canEdit;
        java.lang.String viewModelNoteLiveF;
        int saveVisibility;
        int textColor;
        int historyEventsVisibility;
        // 0x3ef is the union of bits 1, 2, 4, 8, 32, 64, 128, 256 and 512; when none of them is
        // set, every value takes its default in the else branch.
        if ((dirtyFlagSet & 0x3efL) != 0L) {
            // Example: 0x301 is bit 1 for a color change plus 256 and 512 for a new model or full
            // invalidation, so only those three events re-read the color.
            if ((dirtyFlagSet & 0x301L) != 0L) {
                ObservableField<java.lang.Integer> colorViewModelColorLive;
                if (viewModel != null) {
                    // read viewModel.getColorLive()
                    colorViewModelColorLive = viewModel.getColorLive();
                } else {
                    colorViewModelColorLive = null;
                }
                // Registering slot 0 even with a null field clears any registration left from an
                // earlier model.
                updateRegistration(0, colorViewModelColorLive);
                // read viewModel.getColorLive().get()
                textColor = ViewDataBinding.safeUnbox(colorViewModelColorLive != null ? colorViewModelColorLive.get() : null);
            } else {
                textColor = 0;
            }
            // 0x300 holds only the model and invalidation bits: hasHistory comes from a plain
            // getter with no observable, so it is re-read only when the model changes or
            // everything is invalidated.
            long historyDirtyFlags = dirtyFlagSet & 0x300L;
            if (historyDirtyFlags != 0L) {
                boolean viewModelHasHistory;
                if (viewModel != null) {
                    // read viewModel.hasHistory()
                    viewModelHasHistory = viewModel.getHasHistory();
                } else {
                    viewModelHasHistory = false;
                }
                if (historyDirtyFlags != 0L) {
                    // Records the branch taken in the working copy of the flags; none of the view
                    // updates below tests these two bits.
                    dirtyFlagSet |= viewModelHasHistory ? 2048L : 1024L;
                }
                // the history events layout is gone without history
                if (!viewModelHasHistory) {
                    historyEventsVisibility = 8;
                } else {
                    historyEventsVisibility = 0;
                }
            } else {
                // This default is never written, because the header's visibility is applied only
                // under the same 0x300 mask.
                historyEventsVisibility = 0;
            }
            if ((dirtyFlagSet & 0x302L) != 0L) {
                ObservableField<java.lang.Boolean> viewModelCanEditLive;
                if (viewModel != null) {
                    // read viewModel.getCanEditLive()
                    viewModelCanEditLive = viewModel.getCanEditLive();
                } else {
                    viewModelCanEditLive = null;
                }
                // safeUnbox below turns a missing model, field or value into false, which leaves
                // the three text views disabled.
                updateRegistration(1, viewModelCanEditLive);
                // read viewModel.getCanEditLive().get()
                canEdit = ViewDataBinding.safeUnbox(viewModelCanEditLive != null ? viewModelCanEditLive.get() : null);
            } else {
                canEdit = false;
            }
            if ((dirtyFlagSet & 0x304L) != 0L) {
                ObservableField<java.lang.String> noteViewModelNoteLive;
                if (viewModel != null) {
                    // read viewModel.getNoteLive()
                    noteViewModelNoteLive = viewModel.getNoteLive();
                } else {
                    noteViewModelNoteLive = null;
                }
                updateRegistration(2, noteViewModelNoteLive);
                // A missing observable or value yields null text, which the adapter shows as
                // empty.
                if (noteViewModelNoteLive != null) {
                    // read viewModel.getNoteLive().get()
                    viewModelNoteLiveF = noteViewModelNoteLive.get();
                } else {
                    viewModelNoteLiveF = null;
                }
            } else {
                viewModelNoteLiveF = null;
            }
            if ((dirtyFlagSet & 0x308L) != 0L) {
                ObservableField<java.lang.String> projectViewModelProjectLive;
                if (viewModel != null) {
                    // read viewModel.getProjectLive()
                    projectViewModelProjectLive = viewModel.getProjectLive();
                } else {
                    projectViewModelProjectLive = null;
                }
                // Slot 3 changes set bit 8, so the project text is re-read only under 0x308.
                updateRegistration(3, projectViewModelProjectLive);
                if (projectViewModelProjectLive != null) {
                    // read viewModel.getProjectLive().get()
                    viewModelProjectLiveF = projectViewModelProjectLive.get();
                } else {
                    viewModelProjectLiveF = null;
                }
            } else {
                viewModelProjectLiveF = null;
            }
            if ((dirtyFlagSet & 0x320L) != 0L) {
                ObservableField<java.lang.Integer> visibilityViewModelDetailVisibility;
                if (viewModel != null) {
                    // read viewModel.getDetailVisibility()
                    visibilityViewModelDetailVisibility = viewModel.getDetailVisibility();
                } else {
                    visibilityViewModelDetailVisibility = null;
                }
                // Slot 5 changes set bit 32, matching the 0x320 mask that also guards the content
                // group update.
                updateRegistration(5, visibilityViewModelDetailVisibility);
                // read viewModel.getDetailVisibility().get()
                detailVisibility = ViewDataBinding.safeUnbox(visibilityViewModelDetailVisibility != null ? visibilityViewModelDetailVisibility.get() : null);
            } else {
                detailVisibility = 0;
            }
            if ((dirtyFlagSet & 0x340L) != 0L) {
                ObservableField<java.lang.Integer> saveVisibilityViewModelSaveVisibility;
                if (viewModel != null) {
                    // read viewModel.getSaveVisibility()
                    saveVisibilityViewModelSaveVisibility = viewModel.getSaveVisibility();
                } else {
                    saveVisibilityViewModelSaveVisibility = null;
                }
                // Slot 6 changes set bit 64, which selects this read through 0x340 and the action
                // button update below.
                updateRegistration(6, saveVisibilityViewModelSaveVisibility);
                // read viewModel.getSaveVisibility().get()
                saveVisibility = ViewDataBinding.safeUnbox(saveVisibilityViewModelSaveVisibility != null ? saveVisibilityViewModelSaveVisibility.get() : null);
            } else {
                saveVisibility = 0;
            }
            if ((dirtyFlagSet & 0x380L) != 0L) {
                ObservableField<java.lang.String> hoursTextViewModelHoursText;
                if (viewModel != null) {
                    // read viewModel.getHoursText()
                    hoursTextViewModelHoursText = viewModel.getHoursText();
                } else {
                    hoursTextViewModelHoursText = null;
                }
                // Slot 7 changes set bit 128, selecting the hours text that balanceText shows.
                updateRegistration(7, hoursTextViewModelHoursText);
                if (hoursTextViewModelHoursText != null) {
                    // read viewModel.getHoursText().get()
                    viewModelHoursTextF = hoursTextViewModelHoursText.get();
                } else {
                    viewModelHoursTextF = null;
                }
            } else {
                viewModelHoursTextF = null;
            }
        } else {
            // These defaults are never applied, because every view update below is guarded by a
            // mask that lies inside 0x3ef.
            viewModelHoursTextF = null;
            historyEventsVisibility = 0;
            saveVisibility = 0;
            textColor = 0;
            canEdit = false;
            viewModelNoteLiveF = null;
            viewModelProjectLiveF = null;
            detailVisibility = 0;
        }
        // Each write uses the same mask as its read above, so a view is touched only when its
        // value was just computed.
        if ((dirtyFlagSet & 0x340L) != 0L) {
            this.actionButton.setVisibility(saveVisibility);
        }
        if ((dirtyFlagSet & 0x300L) != 0L) {
            // Applies the hasHistory result to the whole root of the included header, hiding or
            // showing it as one block.
            this.summaryHeader.getRoot().setVisibility(historyEventsVisibility);
        }
        if ((dirtyFlagSet & 0x304L) != 0L) {
            // Runs for a note change, a new model or a full invalidation; edits written back by
            // the text watcher come through here as well.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteField, viewModelNoteLiveF);
        }
        if ((dirtyFlagSet & 0x301L) != 0L) {
            // One color observable tints the note, hint and balance texts together; with no model
            // the color is 0.
            this.noteField.setTextColor(textColor);
            this.hintText.setTextColor(textColor);
            this.balanceText.setTextColor(textColor);
        }
        if ((dirtyFlagSet & 0x302L) != 0L) {
            // canEdit enables or disables all three text views at once; with no model they are all
            // disabled.
            this.noteField.setEnabled(canEdit);
            this.hintText.setEnabled(canEdit);
            this.balanceText.setEnabled(canEdit);
        }
        // The two-way text watcher is installed only on full invalidation (bit 512), not on each
        // note change.
        if ((dirtyFlagSet & 0x200L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteField, null, null, null, inverseTextListener);
        }
        if ((dirtyFlagSet & 0x320L) != 0L) {
            this.contentGroup.setVisibility(detailVisibility);
        }
        if ((dirtyFlagSet & 0x308L) != 0L) {
            // The project observable fills hintText, and the hours observable fills balanceText
            // below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelProjectLiveF);
        }
        if ((dirtyFlagSet & 0x380L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, viewModelHoursTextF);
        }
        // Runs the header's own pending bindings after this binding's views are set, in the same
        // pass.
        ViewDataBinding.executeBindingsOn(this.summaryHeader);
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, so a caller checking this binding sees
        // the header's state too.
        if (summaryHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidation bit 512, which every read mask includes. The header is
            // invalidated as well, so both rebind in full.
            dirtyFlags = 512;
        }
        summaryHeader.invalidateAll();
        requestRebind();
    }


}
