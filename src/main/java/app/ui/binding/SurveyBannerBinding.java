/*
 * Binds an EnpsRatingViewModel onto the views declared by CommentFormBinding. setViewModel stores
 * the model and marks it dirty; executeBindings later reads the model's comment and writes it to
 * commentInput, the only value this class binds. The setter, invalidateAll and executeBindings
 * share the dirty flags under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import enps.EnpsRatingViewModel;

public class SurveyBannerBinding extends CommentFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight child ids map to slots 2 through 9. Slots 0 and 1 come from binding tags, making
        // up the ten slots asked of mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363143, 2);
        sViewsWithIds.put(2131362155, 3);
        sViewsWithIds.put(2131363002, 4);
        sViewsWithIds.put(2131363936, 5);
        sViewsWithIds.put(2131363511, 6);
        sViewsWithIds.put(2131363857, 7);
        sViewsWithIds.put(2131362873, 8);
        sViewsWithIds.put(2131363672, 9);
    }

    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation; starting at -1 sets both, so the
     * first pass binds.
     */
    private long mDirtyFlags = -1L;
    public SurveyBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SurveyBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrero.bamboo.features.enps.SurveyAnonymityBanner) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.view.View) bindings[9]
            , (com.syrero.bamboodata.sharedUI.components.BambooButton) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            );
        this.commentInput.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object object
        , int fieldId
        ) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 54, the id setViewModel notifies, is accepted. The argument is cast to
        // EnpsRatingViewModel, so any other type throws ClassCastException.
        if (54 == variableId) {
            setViewModel((EnpsRatingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EnpsRatingViewModel ViewModel) {
        // The model is kept in the superclass field viewModel; the views are not updated until
        // executeBindings runs.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and then cleared under the lock, so a setViewModel call made during
        // the pass leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelComment = null;
        EnpsRatingViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves the comment null, and that null is still passed to
                // setText below.
                if (viewModel != null) {
                    // read viewModel.comment
                    viewModelComment = viewModel.getComment();
                }
        }
        // Entered whenever either bit is set. For example, invalidateAll alone leaves 0x2, and 0x2
        // & 0x3 is nonzero, so the comment is rewritten even if the model did not change.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.commentInput, viewModelComment);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
