/*
 * Connects the DorriLorViewModel held in location to an input field, a group and text views.
 * executeBindings registers each of the view model's seven observable fields under a local slot.
 * When one of them is set, onFieldChange raises that field's bit and a rebind is requested. The
 * next executeBindings then re-reads only the fields whose masks contain the raised bits and
 * rewrites only their views; a new location or a full rebind re-reads all of them. searchInput is
 * two-way: note text flows into it, and locationCallback pushes the user's edits back.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.dorrilor.DorriLorViewModel;

import com.syrero.bamboo.features.timeTracking.location.LocationView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * Binds a DorriLorViewModel named location to the form. Dirty bits 0x1-0x40 follow the seven
 * observable fields (local ids 0-6), 0x80 is the location variable itself and 0x100 is a full
 * rebind.
 */
public class LocationFormBinding2 extends LocationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five views found by id fill slots 5 to 9. The constructor hands them to the base class,
        // and executeBindings never writes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363828, 5);
        sViewsWithIds.put(2131363519, 6);
        sViewsWithIds.put(2131363515, 7);
        sViewsWithIds.put(2131363365, 8);
        sViewsWithIds.put(2131363164, 9);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor and attached to searchInput only on a full rebind (bit
     * 0x100).
     */
    private InverseBindingListener locationCallback;
    private long mDirtyFlags;
    public LocationFormBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LocationFormBinding2(DataBindingComponent bindingComponent, View root,Object[] bindings) {
        // 7 is the number of observable fields this binding can register, one for each case in
        // onFieldChange.
        super(bindingComponent, root, 7
            , (LocationView) bindings[9]
            , (EditText) bindings[4]
            , (TextView) bindings[8]
            , (VectorImageView) bindings[7]
            , (Group) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        // Reverse half of the two-way binding on searchInput: the user's typing is pushed into
        // location.getNoteText().
        this.locationCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                // write the edited text back into location.getNoteText()
                String noteText = TextViewBindingAdapter.getTextString(searchInput);
                // location.getNoteText()
                ObservableField<String> locationNoteText = null;
                // location
                DorriLorViewModel location = LocationFormBinding2.this.location;
                // location != null
                boolean locationJavaLangObjectNull = false;
                // location.getNoteText() != null
                boolean locationNoteTextJavaLangObjectNull = false;



                // With no location, or with a location whose note field is null, the typed text is
                // dropped.
                locationJavaLangObjectNull = (location) != (null);
                if (locationJavaLangObjectNull) {


                    locationNoteText = location.getNoteText();

                    locationNoteTextJavaLangObjectNull = (locationNoteText) != (null);
                    if (locationNoteTextJavaLangObjectNull) {




                        // This set notifies onChangeLocationNoteText, which raises bit 0x4 and
                        // schedules a rebind that writes the same string back to searchInput.
                        locationNoteText.set(noteText);
                    }
                }
            }
        };
        // All bits are set until invalidateAll replaces them with 0x100. That bit must be present
        // on the first pass so that the text watcher gets attached.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchInput.setTag(null);
        this.contentGroup.setTag(null);
        this.secondaryText.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 54 is handled here. Other ids return false, and a value of another type
        // throws ClassCastException.
        if (54 == variableId) {
            setLocation((DorriLorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setLocation(@Nullable DorriLorViewModel location) {

        // Bit 0x80 makes the next executeBindings read all seven fields from the new location
        // again and move each registration slot onto them.
        this.location = location;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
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
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 start color, 1 edit allowed, 2
        // note text, 3 project name, 4 project visibility, 5 editable, 6 start time. An unknown
        // slot returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLocationStartColor((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeLocationEditAllowed((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeLocationNoteText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeLocationProjectName((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeLocationProjectVisibility((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeLocationEditable((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeLocationStartTime((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler follows one rule. fieldId 0 means the whole field value changed, as
     * ObservableField.set reports, so the handler raises its bit (0x1 up to 0x40 by slot) and
     * returns true to ask for a rebind; any other fieldId is ignored.
     */
    private boolean onChangeLocationStartColor(ObservableField<Integer> locationStartColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationEditAllowed(ObservableField<Boolean> locationEditAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationNoteText(ObservableField<String> locationNoteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationProjectName(ObservableField<String> locationProjectName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationProjectVisibility(ObservableField<Integer> locationProjectVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationEditable(ObservableField<Boolean> locationEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationStartTime(ObservableField<String> locationStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        String locationNoteText = null;
        Integer locationStartColorCompInt0Object = null;
        String locationStartTime = null;
        Integer locationProjectVisibilityCompInt4Object = null;
        String locationProjectName = null;
        Boolean locationEditableCompBoolean5Object = null;
        Boolean locationEditAllowedCompBoolean1Object = null;
        int locationStartColorCompInt0 = 0;
        ObservableField<Integer> locationStartColor = null;
        ObservableField<Boolean> locationEditAllowed = null;
        int locationProjectVisibilityCompInt4 = 0;
        ObservableField<String> locationNoteText1 = null;
        boolean locationEditableCompBoolean5 = false;
        ObservableField<String> locationProjectName1 = null;
        ObservableField<Integer> locationProjectVisibility = null;
        ObservableField<Boolean> locationEditable = null;
        boolean locationEditAllowedCompBoolean1 = false;
        ObservableField<String> locationStartTime1 = null;
        // Copying and clearing mDirtyFlags in one locked step lets a field set during this pass
        // raise a fresh bit for the next pass.
        synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        DorriLorViewModel location = this.location;
        // Each inner mask is one field bit plus 0x80 and 0x100. Example: if only the note text
        // changed, the flags are 0x4. 0x4 & 0x184 is non-zero, while 0x181, 0x182, 0x188, 0x190,
        // 0x1a0 and 0x1c0 all give zero, so only the note text is read and only searchInput's text
        // is set.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {

                    if (location != null) {
                        // read location.getStartColor()
                        locationStartColor = location.getStartColor();
                    }
                    // Ties slot 0 to the current start-color field so that its later changes
                    // return through onFieldChange case 0. With no location the field is null and
                    // no field is held in the slot.
                    updateRegistration(0, locationStartColor);


                    // A null field leaves the boxed value null, and safeUnbox then yields 0.
                    if (locationStartColor != null) {
                        // read location.getStartColor().get()
                        locationStartColorCompInt0Object = locationStartColor.get();
                    }
                    // read ViewDataBinding.safeUnbox(location.getStartColor().get())
                    locationStartColorCompInt0 = ViewDataBinding.safeUnbox(locationStartColorCompInt0Object);
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (location != null) {
                        // read location.getEditAllowed()
                        locationEditAllowed = location.getEditAllowed();
                    }
                    // Slot 1, edit allowed. A missing value unboxes to false, so secondaryText is
                    // disabled.
                    updateRegistration(1, locationEditAllowed);


                    if (locationEditAllowed != null) {
                        // read location.getEditAllowed().get()
                        locationEditAllowedCompBoolean1Object = locationEditAllowed.get();
                    }
                    // read ViewDataBinding.safeUnbox(location.getEditAllowed().get())
                    locationEditAllowedCompBoolean1 = ViewDataBinding.safeUnbox(locationEditAllowedCompBoolean1Object);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (location != null) {
                        // read location.getNoteText()
                        locationNoteText1 = location.getNoteText();
                    }
                    // Slot 2, the note text that locationCallback also writes. There is no
                    // unboxing, so a missing value passes null to setText.
                    updateRegistration(2, locationNoteText1);


                    if (locationNoteText1 != null) {
                        // read location.getNoteText().get()
                        locationNoteText = locationNoteText1.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (location != null) {
                        // read location.getProjectName()
                        locationProjectName1 = location.getProjectName();
                    }
                    updateRegistration(3, locationProjectName1);


                    if (locationProjectName1 != null) {
                        // read location.getProjectName().get()
                        locationProjectName = locationProjectName1.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (location != null) {
                        // read location.getProjectVisibility()
                        locationProjectVisibility = location.getProjectVisibility();
                    }
                    // Slot 4. A missing value unboxes to 0, which is View.VISIBLE, so contentGroup
                    // is shown when location is null.
                    updateRegistration(4, locationProjectVisibility);


                    if (locationProjectVisibility != null) {
                        // read location.getProjectVisibility().get()
                        locationProjectVisibilityCompInt4Object = locationProjectVisibility.get();
                    }
                    // read ViewDataBinding.safeUnbox(location.getProjectVisibility().get())
                    locationProjectVisibilityCompInt4 = ViewDataBinding.safeUnbox(locationProjectVisibilityCompInt4Object);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (location != null) {
                        // read location.getEditable()
                        locationEditable = location.getEditable();
                    }
                    // Slot 5, editable. A missing value gives false and disables errorText.
                    updateRegistration(5, locationEditable);


                    if (locationEditable != null) {
                        // read location.getEditable().get()
                        locationEditableCompBoolean5Object = locationEditable.get();
                    }
                    // read ViewDataBinding.safeUnbox(location.getEditable().get())
                    locationEditableCompBoolean5 = ViewDataBinding.safeUnbox(locationEditableCompBoolean5Object);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (location != null) {
                        // read location.getStartTime()
                        locationStartTime1 = location.getStartTime();
                    }
                    updateRegistration(6, locationStartTime1);


                    if (locationStartTime1 != null) {
                        // read location.getStartTime().get()
                        locationStartTime = locationStartTime1.get();
                    }
            }
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // TextViewBindingAdapter.setText skips text equal to what the view already shows, so
            // the echo from locationCallback does not reset the field while the user types.
            TextViewBindingAdapter.setText(this.searchInput, locationNoteText);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Only the change callback is supplied; the before and on hooks are null.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, locationCallback);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // For a ConstraintLayout Group, the visibility is applied to every view that the group
            // references.
            this.contentGroup.setVisibility(locationProjectVisibilityCompInt4);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.secondaryText, locationProjectName);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // secondaryText takes its text from the project name and its enabled state from edit
            // allowed; these come from separate bits and can update in different passes.
            this.secondaryText.setEnabled(locationEditAllowedCompBoolean1);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.errorText, locationStartTime);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // errorText is driven by three fields: start time as its text, start color as its text
            // color and editable as its enabled state. The 0 from a missing color is a fully
            // transparent color int.
            this.errorText.setTextColor(locationStartColorCompInt0);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.errorText.setEnabled(locationEditableCompBoolean5);
        }
    }
}
