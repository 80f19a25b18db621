/*
 * Binds the compose email screen's toolbar, close button, subject hint and subject field, and
 * links them to a ComposeEmailViewModel. bind only resolves those four required views.
 * setViewModel then calls bindFields, which fills the recipient and template texts, pushes typed
 * subject text into the model, and creates property callbacks that carry model changes back to the
 * views. The callbacks are registered only while the root is attached to a window and removed when
 * it detaches, through an attach listener installed on the first bindFields call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.text.Editable;
import android.text.TextWatcher;
import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.navigation.Navigation;
import app.email.ComposeEmailViewModel;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import hiring.views.ActionButtonsView;

/**
 * View binding of layout/compose_email_fragment.xml (hiring).
 */
public final class ComposeEmailFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionButtonsView toolbar;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView subjectHint;

    @NonNull
    public final EditText subjectTextView;

    private ComposeEmailFragmentBinding(@NonNull LinearLayout rootView, @NonNull ActionButtonsView toolbar, @NonNull ImageView closeButton, @NonNull TextView subjectHint, @NonNull EditText subjectTextView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.subjectHint = subjectHint;
        this.subjectTextView = subjectTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The screen's view model, held for the layout's bindings. */
    @Nullable
    private Object viewModel;

    /**
     * The model whose fields currently carry subjectCallback and templateCallback.
     * unregisterCallbacks removes them through this reference, so it must be replaced only after
     * the old callbacks are removed.
     */
    @Nullable
    private ComposeEmailViewModel boundModel;

    @Nullable
    private Observable.OnPropertyChangedCallback subjectCallback;

    @Nullable
    private Observable.OnPropertyChangedCallback templateCallback;

    /**
     * Created on the first bindFields call and kept on rootView. It calls registerCallbacks and
     * unregisterCallbacks, which read boundModel and the callback fields when the event fires, so
     * it follows whichever model was bound last.
     */
    @Nullable
    private View.OnAttachStateChangeListener attachListener;

    @Nullable
    public Object getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.viewModel = viewModel;
        // A value that is not a ComposeEmailViewModel, including null, is stored but binds nothing
        // and leaves any earlier model's callbacks in place.
        if (viewModel instanceof ComposeEmailViewModel) bindFields((ComposeEmailViewModel) viewModel);
    }

    /**
     * The layout's bindings: the recipient, the template's name (a tap opens the templates), and the
     * subject both ways (typed text goes to the view model, a loaded template's subject comes back).
     */
    private void bindFields(ComposeEmailViewModel model) {
        TextView to = rootView.findViewById(R.id.compose_email_fragment_to_text);
        TextView template = rootView.findViewById(R.id.compose_email_fragment_template_text);
        // The recipient is shown as the display name followed by the address in angle brackets;
        // display name D and email E give "D <E>".
        to.setText(model.getDisplayNameField().get() + " <" + model.getEmailField().get() + ">");
        template.setText(model.getTemplateNameField().get());
        // The NavController is looked up from the tapped view at click time, not when the binding
        // is made.
        template.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_compose_email_to_templates));
        subjectTextView.setText(model.getSubjectField().get());
        subjectTextView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // Writes to the model only when the text differs from the field. A setText from
            // subjectCallback already matches the model, so it does not set the field again and
            // start a loop.
            @Override public void afterTextChanged(Editable s) {
                if (!s.toString().equals(model.getSubjectField().get())) model.getSubjectField().set(s.toString());
            }
        });
        // Must run before boundModel changes, because once the reference is replaced the callbacks
        // could no longer be removed from the old model.
        unregisterCallbacks();
        boundModel = model;
        subjectCallback = new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable sender, int propertyId) {
                String subject = model.getSubjectField().get();
                // null is compared as empty text, so a null subject and an empty field count as
                // equal. setText runs only on a real difference, which avoids firing the
                // TextWatcher for nothing.
                if (!subjectTextView.getText().toString().equals(subject == null ? "" : subject)) subjectTextView.setText(subject);
            }
        };
        templateCallback = new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable sender, int propertyId) {
                template.setText(model.getTemplateNameField().get());
            }
        };
        if (attachListener == null) {
            attachListener = new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) { registerCallbacks(); }
                @Override public void onViewDetachedFromWindow(View v) { unregisterCallbacks(); }
            };
            rootView.addOnAttachStateChangeListener(attachListener);
        }
        // If the root is already attached, its attach event has already passed, so the callbacks
        // are registered now; otherwise the listener registers them on attach.
        if (rootView.isAttachedToWindow()) registerCallbacks();
    }

    /**
     * Adds both callbacks to boundModel, then runs each once by hand so the views pick up changes
     * made while no callback was registered, such as a template name set while the view was
     * detached. Passing null and 0 works because neither callback reads sender or propertyId.
     */
    private void registerCallbacks() {
        if (boundModel == null) return;
        boundModel.getSubjectField().addOnPropertyChangedCallback(subjectCallback);
        boundModel.getTemplateNameField().addOnPropertyChangedCallback(templateCallback);
        subjectCallback.onPropertyChanged(null, 0);
        templateCallback.onPropertyChanged(null, 0);
    }

    private void unregisterCallbacks() {
        // Before any model is bound there is nothing to remove, so this returns at once; a detach
        // event before the first bind takes this path.
        if (boundModel == null) return;
        boundModel.getSubjectField().removeOnPropertyChangedCallback(subjectCallback);
        boundModel.getTemplateNameField().removeOnPropertyChangedCallback(templateCallback);
    }

    @NonNull
    public static ComposeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.compose_email_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the four field views are required here; the recipient and template texts are looked up
     * later in bindFields with findViewById.
     */
    @NonNull
    public static ComposeEmailFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.compose_email_fragment_toolbar;
            ActionButtonsView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.compose_email_fragment_close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.compose_email_fragment_subject_hint;
            TextView subjectHint = ViewBindings.findChildViewById(rootView, id);
            if (subjectHint == null) {
                break missingId;
            }

            id = R.id.compose_email_fragment_subject_text_view;
            EditText subjectTextView = ViewBindings.findChildViewById(rootView, id);
            if (subjectTextView == null) {
                break missingId;
            }

            return new ComposeEmailFragmentBinding((LinearLayout) rootView, toolbar, closeButton, subjectHint, subjectTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
