/*
 * Declares eleven typed view fields and an EnpsRatingViewModel variable for the
 * enps_rating_fragment layout, plus bind methods that attach to an inflated root. The constructor
 * only copies the views it is given into public final fields. Each field is therefore set once,
 * before any binding pass, and never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.R;
import com.syrero.bamboo.features.enps.SurveyAnonymityBanner;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import com.syrero.bamboodata.sharedUI.components.GradientSlider;

import enps.EnpsRatingViewModel;

/**
 * Abstract data binding for R.layout.enps_rating_fragment. The concrete subclass supplies
 * setViewModel and the rebinding logic.
 */
public abstract class SurveyAnonymityFragmentBinding extends ViewDataBinding {

    /**
     * Read by the subclass on each binding pass; it stays null until setViewModel is called.
     */
    protected EnpsRatingViewModel viewModel;

    /**
     * Parameters ending in 1 are stored in fields without that suffix. The two divider Views, the
     * two ImageViews and the min and max TextViews share types, so swapping those arguments in a
     * subclass still compiles but misplaces the views.
     */
    protected SurveyAnonymityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, SurveyAnonymityBanner anonymityBanner, View bannerDivider, ImageView leadingIcon1, TextView leadingText1, ImageView trailingIcon1,
            LinearLayout actionLayout, BambooButton submitButton, View footerDivider, GradientSlider responseSlider, TextView sliderMinLabel, TextView sliderMaxLabel) {

        super(_bindingComponent, _root, _localFieldCount);
        this.anonymityBanner = anonymityBanner;
        this.bannerDivider = bannerDivider;
        this.leadingIcon = leadingIcon1;
        this.leadingText = leadingText1;
        this.trailingIcon = trailingIcon1;

        this.actionLayout = actionLayout;
        this.submitButton = submitButton;
        this.footerDivider = footerDivider;
        this.responseSlider = responseSlider;
        this.sliderMinLabel = sliderMinLabel;
        this.sliderMaxLabel = sliderMaxLabel;
    }

    public abstract void setViewModel(@Nullable EnpsRatingViewModel viewModel);

    @NonNull
    public final SurveyAnonymityBanner anonymityBanner;
    @NonNull
    public final View bannerDivider;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final TextView leadingText;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final BambooButton submitButton;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final GradientSlider responseSlider;
    @NonNull
    public final TextView sliderMinLabel;
    @NonNull
    public final TextView sliderMaxLabel;

    @NonNull
    public static SurveyAnonymityFragmentBinding bind(@NonNull View rootView) {
        return bindWithComponent(rootView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SurveyAnonymityFragmentBinding bindWithComponent(@NonNull View rootView, @Nullable Object bindingComponent) {
        // The layout id chooses the binding class. The cast requires that class to extend this
        // type and throws ClassCastException otherwise.
        return (SurveyAnonymityFragmentBinding) bind(bindingComponent, rootView, R.layout.enps_rating_fragment);
    }
}
