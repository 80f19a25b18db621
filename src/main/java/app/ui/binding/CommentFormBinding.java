/*
 * Holds typed references to the ten views of the comment_form layout and one EnpsRatingViewModel
 * variable, and leaves setViewModel to a subclass. Callers attach it to an already inflated view
 * with bind, which delegates to ViewDataBinding's bind for R.layout.comment_form and casts the
 * result. The constructor only stores the views it is handed, once each, in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.R;
import com.syrero.bamboo.features.enps.SurveyAnonymityBanner;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

import enps.EnpsRatingViewModel;

public abstract class CommentFormBinding extends ViewDataBinding {

    /**
     * Holds the last view model passed to setViewModel; it stays null until one is set.
     */
    protected EnpsRatingViewModel viewModel;

    protected CommentFormBinding(Object _bindingComponent, View _root, int _localFieldCount, SurveyAnonymityBanner anonymityBanner, EditText commentInput, View inputDivider, TextView titleLabel, LinearLayout contentLayout, TextView counterLabel, NestedScrollView scrollView, View footerDivider, BambooButton submitButton, ProgressBar progressBar) {

        super(_bindingComponent, _root, _localFieldCount);
        this.anonymityBanner = anonymityBanner;
        this.commentInput = commentInput;
        this.inputDivider = inputDivider;
        this.titleLabel = titleLabel;
        this.contentLayout = contentLayout;

        this.counterLabel = counterLabel;
        this.scrollView = scrollView;
        this.footerDivider = footerDivider;
        this.submitButton = submitButton;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable EnpsRatingViewModel viewModel);

    @NonNull
    public final SurveyAnonymityBanner anonymityBanner;
    @NonNull
    public final EditText commentInput;
    @NonNull
    public final View inputDivider;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView counterLabel;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final BambooButton submitButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public static CommentFormBinding bind(@NonNull View rootView) {
        // Uses the app-wide default binding component, which is null when none has been
        // registered.
        return bindWithComponent(rootView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommentFormBinding bindWithComponent(@NonNull View rootView, @Nullable Object bindingComponent) {
        // The layout id passed here, not the view, selects the binding class that is created. The
        // cast assumes that class extends CommentFormBinding and throws ClassCastException
        // otherwise.
        return (CommentFormBinding) bind(bindingComponent, rootView, R.layout.comment_form);
    }
}
