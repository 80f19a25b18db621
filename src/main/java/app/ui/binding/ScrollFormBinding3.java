/*
 * A concrete EditFormBinding for a scrolling form layout that has no variables and no observable
 * fields. The constructor maps the layout's views into a 13-slot array and hands seven of them to
 * the EditFormBinding constructor. It keeps the scroll view, the form content and four included
 * separator layouts in private fields. The dirty flag only records whether a bind pass is still
 * pending, because executeBindings sets no view property.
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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.selbetra.SeparatorBinding;

import com.syrero.bamboodata.sharedUI.views.VectorImageView;

public class ScrollFormBinding3 extends EditFormBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots 7 to 12 in the array that mapBindings fills; slots 0 to 6 are
     * filled from the layout's tagged views and included layouts instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362606, 7);
        sViewsWithIds.put(2131362605, 8);
        sViewsWithIds.put(2131362630, 9);
        sViewsWithIds.put(2131362631, 10);
        sViewsWithIds.put(2131362629, 11);
        sViewsWithIds.put(2131363766, 12);
    }
    private final ScrollView mScrollView;
    private final LinearLayout mFormContent;
    private final SeparatorBinding mFirstSection;
    private final SeparatorBinding mSecondSection;
    private final SeparatorBinding mThirdSection;
    private final SeparatorBinding mFourthSection;

    public ScrollFormBinding3(DataBindingComponent bindingComponent, View root) {
        // 13 is the array length, one more than the highest slot index, 12, used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ScrollFormBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the EditFormBinding constructor's parameters: slot 8
        // becomes the input, 7 the label, 11 the icon, 9 the container, 10 the helper text, 2 the
        // footer and 12 the image.
        super(bindingComponent, root, 0
                , (EditText) bindings[8]
                , (TextView) bindings[7]
                , (VectorImageView) bindings[11]
                , (FrameLayout) bindings[9]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[12]
        );
        // Only views located by a binding tag have that tag cleared. The id-mapped views passed to
        // super are left as they are.
        this.mFooter.setTag(null);
        this.mScrollView = (ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mFormContent = (LinearLayout) bindings[1];
        this.mFormContent.setTag(null);
        // An included separator's root may be absent from the array. Each slot is therefore
        // checked, and the wrapper is left null instead of passing null to SeparatorBinding.bind.
        this.mFirstSection = bindings[3] != null ? SeparatorBinding.bind((View) bindings[3]) : null;
        this.mSecondSection = bindings[6] != null ? SeparatorBinding.bind((View) bindings[6]) : null;
        this.mThirdSection = bindings[4] != null ? SeparatorBinding.bind((View) bindings[4]) : null;
        this.mFourthSection = bindings[5] != null ? SeparatorBinding.bind((View) bindings[5]) : null;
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
        return variableSet;
    }

    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
     * bit 0.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no variables to apply. Clearing the flags is the only effect, and it is
            // what makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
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
                // Any non-zero value marks a pass as pending. requestRebind then schedules
                // executeBindings, which clears the flag again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
