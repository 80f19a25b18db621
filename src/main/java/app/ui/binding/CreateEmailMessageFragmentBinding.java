/*
 * Binds the email message editor under a LinearLayout root: a formatting toolbar, nine image
 * controls (bold, italic, underline, bullets, numbers, link, text color, undo, redo) and a
 * RichEditor. inflate builds the tree from create_email_message_fragment and passes it to bind.
 * bind resolves all eleven views in that order and throws on the first missing id, so a returned
 * binding holds every one. This class attaches no click handlers and issues no editor commands.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrero.bamboo.R;
import jp.wasabeef.richeditor.RichEditor;

/**
 * View binding of layout/create_email_message_fragment.xml (hiring).
 */
public final class CreateEmailMessageFragmentBinding implements ViewBinding {
    /**
     * bind casts the passed view to LinearLayout without checking, so the layout's root must be
     * one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by its own id and checked before any button, so a layout without it fails before the
     * buttons are looked up.
     */
    @NonNull
    public final LinearLayout formatToolbar;

    /**
     * Each formatting control is a plain ImageView, not a Button; taps need a click listener set
     * on the view.
     */
    @NonNull
    public final ImageView boldButton;

    @NonNull
    public final ImageView italicButton;

    @NonNull
    public final ImageView underlineButton;

    @NonNull
    public final ImageView bulletsButton;

    @NonNull
    public final ImageView numbersButton;

    @NonNull
    public final ImageView linkButton;

    @NonNull
    public final ImageView textColorButton;

    @NonNull
    public final ImageView undoButton;

    @NonNull
    public final ImageView redoButton;

    /**
     * Looked up last, so a layout missing both a button and the editor reports the button.
     */
    @NonNull
    public final RichEditor editor;

    private CreateEmailMessageFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formatToolbar, @NonNull ImageView boldButton, @NonNull ImageView italicButton, @NonNull ImageView underlineButton, @NonNull ImageView bulletsButton, @NonNull ImageView numbersButton, @NonNull ImageView linkButton, @NonNull ImageView textColorButton, @NonNull ImageView undoButton, @NonNull ImageView redoButton, @NonNull RichEditor editor) {
        this.rootView = rootView;
        this.formatToolbar = formatToolbar;
        this.boldButton = boldButton;
        this.italicButton = italicButton;
        this.underlineButton = underlineButton;
        this.bulletsButton = bulletsButton;
        this.numbersButton = numbersButton;
        this.linkButton = linkButton;
        this.textColorButton = textColorButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.editor = editor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateEmailMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateEmailMessageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned root is the inflated layout; when attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.create_email_message_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateEmailMessageFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow field order and stop at the first null. For example, if the toolbar and
        // the bold through link buttons are found but the text color button is not, the message
        // names create_email_message_fragment_text_color_button and undo, redo and the editor are
        // never looked up.
        missingId: {
            id = R.id.create_email_message_fragment_format_toolbar;
            LinearLayout formatToolbar = ViewBindings.findChildViewById(rootView, id);
            if (formatToolbar == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_bold_button;
            ImageView boldButton = ViewBindings.findChildViewById(rootView, id);
            if (boldButton == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_italic_button;
            ImageView italicButton = ViewBindings.findChildViewById(rootView, id);
            if (italicButton == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_underline_button;
            ImageView underlineButton = ViewBindings.findChildViewById(rootView, id);
            if (underlineButton == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_bullets_button;
            ImageView bulletsButton = ViewBindings.findChildViewById(rootView, id);
            if (bulletsButton == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_numbers_button;
            ImageView numbersButton = ViewBindings.findChildViewById(rootView, id);
            if (numbersButton == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_link_button;
            ImageView linkButton = ViewBindings.findChildViewById(rootView, id);
            if (linkButton == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_text_color_button;
            ImageView textColorButton = ViewBindings.findChildViewById(rootView, id);
            if (textColorButton == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_undo_button;
            ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
            if (undoButton == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_redo_button;
            ImageView redoButton = ViewBindings.findChildViewById(rootView, id);
            if (redoButton == null) {
                break missingId;
            }

            id = R.id.create_email_message_fragment_editor;
            RichEditor editor = ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Nine of them are
            // ImageView, so swapping two buttons would still compile but put views in the wrong
            // fields.
            return new CreateEmailMessageFragmentBinding((LinearLayout) rootView, formatToolbar, boldButton, italicButton, underlineButton, bulletsButton, numbersButton, linkButton, textColorButton, undoButton, redoButton, editor);
        }
        // Failure path only: the id left by the failed lookup becomes the resource name in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
