/*
 * Holds the five views of the bypass approvers screen under a LinearLayout root: an image, a body
 * text, a list, and submit and cancel buttons. inflate builds the tree from
 * bypass_approvers_fragment and hands it to bind. bind resolves each id in a fixed order and
 * either returns a binding with every field set or throws with the missing id's name. The binding
 * holds only these final references, and bind has no side effects on the tree, so the same tree
 * can be bound again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.syrero.bamboodata.sharedUI.components.BambooButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;

/**
 * View binding of layout/bypass_approvers_fragment.xml.
 */
public final class BypassApproversFragmentBinding implements ViewBinding {
    /**
     * Must be a LinearLayout, because bind casts the passed view without checking its type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final VectorImageView imageView;

    @NonNull
    public final TextView bodyText;

    /**
     * No adapter or items are attached to the list here.
     */
    @NonNull
    public final RecyclerView bypassingUsers;

    @NonNull
    public final BambooButton submit;

    @NonNull
    public final BambooButton cancel;

    private BypassApproversFragmentBinding(@NonNull LinearLayout rootView, @NonNull VectorImageView imageView, @NonNull TextView bodyText, @NonNull RecyclerView bypassingUsers, @NonNull BambooButton submit, @NonNull BambooButton cancel) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.bodyText = bodyText;
        this.bypassingUsers = bypassingUsers;
        this.submit = submit;
        this.cancel = cancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BypassApproversFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BypassApproversFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout params at this step. Attaching is done separately
        // so that bind always receives the inflated root; inflating with attach true would return
        // parent instead. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.bypass_approvers_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BypassApproversFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: image, body text, list, submit, cancel. A failure jumps past
        // the return with id still set to the failing lookup. For example, if the image and body
        // text are found but the list is not, the message names bypass_approvers_list, and submit
        // and cancel are never looked up.
        missingId: {
            id = R.id.bypass_approvers_image_view;
            VectorImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.bypass_approvers_body_text;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.bypass_approvers_list;
            RecyclerView bypassingUsers = ViewBindings.findChildViewById(rootView, id);
            if (bypassingUsers == null) {
                break missingId;
            }

            id = R.id.bypass_approvers_submit;
            BambooButton submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.bypass_approvers_cancel;
            BambooButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            return new BypassApproversFragmentBinding((LinearLayout) rootView, imageView, bodyText, bypassingUsers, submit, cancel);
        }
        // Reached only when a lookup returned null. The NullPointerException carries a fixed
        // prefix followed by the resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
