/*
 * Abstract data-binding base for a survey comment screen. It exposes ten views, such as the
 * comment input, the submit and cancel buttons and an anonymity banner, plus a presenter of type
 * WellbeingSurveyStateViewModel. setPresenter is left to the concrete subclass, which stores the
 * presenter and binds it to the views. bind attaches to a view that is already inflated rather
 * than inflating one, and uses a fixed layout id so the data binding library can pick the concrete
 * class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.features.enps.SurveyAnonymityBanner;
import com.syrero.bamboodata.sharedUI.components.BambooButton;

import h9.WellbeingSurveyStateViewModel;

public abstract class SurveyCommentBinding extends ViewDataBinding {

    public final SurveyAnonymityBanner anonymityBanner;

    public final LinearLayout contentLayout;

    public final BambooButton submitButton;

    public final EditText commentInput;

    public final ImageView headerImage;

    public final ScrollView scrollView;

    public final FrameLayout progressContainer;

    public final BambooButton cancelButton;

    public final TextView questionLabel;

    public final TextView hintLabel;

    /**
     * Null until a subclass's setPresenter stores a value.
     */
    protected WellbeingSurveyStateViewModel presenter;

    protected SurveyCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SurveyAnonymityBanner anonymityBanner, LinearLayout contentLayout,
        BambooButton submitButton, EditText commentInput, ImageView headerImage,
        ScrollView scrollView, FrameLayout progressContainer, BambooButton cancelButton,
        TextView questionLabel, TextView hintLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anonymityBanner = anonymityBanner;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.commentInput = commentInput;
        this.headerImage = headerImage;
        this.scrollView = scrollView;
        this.progressContainer = progressContainer;
        this.cancelButton = cancelButton;
        this.questionLabel = questionLabel;
        this.hintLabel = hintLabel;
    }

    public abstract void setPresenter(WellbeingSurveyStateViewModel presenter);

    public static SurveyCommentBinding bind(View view) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SurveyCommentBinding bind(View view, Object component) {
        // The library returns a general ViewDataBinding for this layout id, so the result is cast;
        // a binding of another type would make the cast throw ClassCastException.
        return (SurveyCommentBinding)ViewDataBinding.bind(component, view, 2131558984);
    }
}
