/*
 * Two-way binds the comment EditText of a survey form to the free-response text of a
 * WellbeingSurveyStateViewModel presenter. Setting the presenter marks a dirty bit, and
 * executeBindings then copies the presenter's text into the input. On a full invalidation it also
 * installs a text watcher whose listener writes each user edit back through setFreeResponse. The
 * other views are only mapped and exposed through the SurveyCommentBinding fields. Bit 0x1 marks a
 * new presenter and 0x2 marks invalidate-all.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.features.enps.SurveyAnonymityBanner;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

public class SurveyAnonymityFormBinding extends SurveyCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps ids to slots 2 to 9; slot 0 is the root FrameLayout and slot 1 is the EditText.
        sViewsWithIds.put(2131363182, 2);
        sViewsWithIds.put(2131362155, 3);
        sViewsWithIds.put(2131363531, 4);
        sViewsWithIds.put(2131363056, 5);
        sViewsWithIds.put(2131363534, 6);
        sViewsWithIds.put(2131362161, 7);
        sViewsWithIds.put(2131362486, 8);
        sViewsWithIds.put(2131363500, 9);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener anonymityTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            // commentInput is assigned in the constructor, before the watcher that calls this
            // listener can be installed.
            java.lang.String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(commentInput);

            // Read once into a local so the null check and the call use the same presenter; with
            // no presenter the edit is dropped.
            h9.WellbeingSurveyStateViewModel currentPresenter = presenter;
            if (currentPresenter != null) {
                currentPresenter.setFreeResponse(textValue);
            }
        }
    };
    private long mDirtyFlags = -1L;

    public SurveyAnonymityFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0 and nine child views at 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
    }
    private SurveyAnonymityFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, so onFieldChange never sees a change to handle.
        super(bindingComponent, root, 0
            , (SurveyAnonymityBanner) bindings[3]
            , (LinearLayout) bindings[7]
            , (BambooButton) bindings[8]
            , (EditText) bindings[1]
            , (ImageView) bindings[5]
            , (ScrollView) bindings[2]
            , (FrameLayout) bindings[0]
            , (BambooButton) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        this.commentInput.setTag(null);
        this.hintLabel.setTag(null);
        setRootTag(root);
        // The invalidate bit set here guarantees the first pass installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 installs the watcher, so the listener is attached on a full
                // invalidation rather than on every presenter change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 54 is the presenter variable; other ids return false.
        if (54 == variableId) {
            setPresenter((h9.WellbeingSurveyStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable h9.WellbeingSurveyStateViewModel Presenter) {
        // Stored before the bit is set, so the next pass reads the new presenter.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        h9.WellbeingSurveyStateViewModel currentPresenter = presenter;
        // True for a new presenter or a full invalidation; either one rewrites the input text.
        boolean dirtyFlagsOrInvalidated = (dirtyFlags & 0x3L) != 0;
        // read presenter.getFreeResponse()
        java.lang.String presenterGetFreeResponse = null;
        // With no presenter the text stays null and the input is cleared.
        if (dirtyFlagsOrInvalidated && currentPresenter != null) {
            presenterGetFreeResponse = currentPresenter.getFreeResponse();
        }
        if (dirtyFlagsOrInvalidated) {
            // setText skips the write when the text already matches, so pushing back a value the
            // user just typed does not fire the watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentInput, presenterGetFreeResponse);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The before, on and after callbacks are null; only the listener is passed, so each
            // text change calls anonymityTextListener.onChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentInput, null, null, null, anonymityTextListener);
        }
    }

}
