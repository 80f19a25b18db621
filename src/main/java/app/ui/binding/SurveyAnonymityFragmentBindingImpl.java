/*
 * Binds a single value, the view model's score, to responseSlider; every other view is only looked
 * up. setViewModel and invalidateAll record dirty bits under a lock and request a rebind.
 * executeBindings swaps the bits for zero, scales the score by ten and sets the slider progress
 * whenever either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.R;
import com.syrero.bamboo.features.enps.SurveyAnonymityBanner;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.components.GradientSlider;

import enps.EnpsRatingViewModel;

public class SurveyAnonymityFragmentBindingImpl extends SurveyAnonymityFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.anonymity_banner, 2);
        viewIdMap.put(R.id.trailing_icon, 3);
        viewIdMap.put(R.id.leading_text, 4);
        viewIdMap.put(R.id.leading_icon, 5);
        viewIdMap.put(R.id.action_layout, 6);
        viewIdMap.put(R.id.slider_min_label, 7);
        viewIdMap.put(R.id.slider_max_label, 8);
        viewIdMap.put(R.id.submit_button, 9);
        viewIdMap.put(R.id.banner_divider, 10);
        viewIdMap.put(R.id.footer_divider, 11);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;


    /**
     * The value -1 marks everything dirty for the first pass. Bit 0x1 means a new view model and
     * bit 0x2 a full invalidation.
     */
    private long dirtyFlags = -1;
    public SurveyAnonymityFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }

    private SurveyAnonymityFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes responseSlider even though it is the ninth constructor argument. The
        // other slots follow viewIdMap, for example the anonymity banner in slot 2.
        super(bindingComponent, root,  0, (SurveyAnonymityBanner) bindings[2], (View) bindings[10], (ImageView) bindings[5], (TextView) bindings[4], (ImageView) bindings[3], (LinearLayout) bindings[6], (BambooButton) bindings[9], (View) bindings[11], (GradientSlider) bindings[1], (TextView) bindings[7], (TextView) bindings[8]);
        this.scrollView = (androidx.core.widget.NestedScrollView)bindings[0];
        this.scrollView.setTag(null);
        this.responseSlider.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (54 == variableId) {
            this.setViewModel((EnpsRatingViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EnpsRatingViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EnpsRatingViewModel viewModel = this.viewModel;
        int responseSliderProgress = 0;

        // Taken when the view model was set or invalidateAll ran; otherwise the slider keeps its
        // current progress.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.score
                    responseSliderProgress = viewModel.getScore();
                }
            // The scaling also applies to the default, so a null view model gives 0 * 10 = 0, and
            // a score of 7 gives progress 70.
            responseSliderProgress = (responseSliderProgress * 10);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // SeekBarBindingAdapter.setProgress takes a SeekBar, so GradientSlider must be a
            // SeekBar subtype for this call to compile.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.responseSlider, responseSliderProgress);
        }
    }

}
