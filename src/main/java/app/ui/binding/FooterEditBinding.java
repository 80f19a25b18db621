/*
 * Wraps an already inflated ConstraintLayout holding a FooterView, a MultilineNoEnterEditText and
 * a TextView in typed fields. bind looks up each child by id in a fixed order and either builds
 * the holder or throws a NullPointerException naming the first child it could not find. There is
 * no inflate method, so callers inflate the layout themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.common.views.MultilineNoEnterEditText;
import com.syrero.bamboodata.sharedUI.views.FooterView;

public final class FooterEditBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FooterView footerView;

    @NonNull
    public final MultilineNoEnterEditText editText;

    @NonNull
    public final TextView descriptionText;

    private FooterEditBinding(@NonNull ConstraintLayout rootView, @NonNull FooterView footerView, @NonNull MultilineNoEnterEditText editText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.footerView = footerView;
        this.editText = editText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FooterEditBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // Reaching the code after this block means a lookup failed, and id still holds that
        // lookup's id; for example, a missing edit text leaves id at 2131363259.
        missingId: {
            id = 2131362903;
            FooterView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = 2131363259;
            MultilineNoEnterEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = 2131363999;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new FooterEditBinding((ConstraintLayout) rootView, footerView, editText,
                    descriptionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
