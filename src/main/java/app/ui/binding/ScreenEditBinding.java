/*
 * Binds a ConstraintLayout screen to its six required children: an image, a text input, an inner
 * layout, a footer, a title and a scroll view. bind looks each child up by ID in a fixed order and
 * builds the holder only when all are present. Otherwise it throws a NullPointerException naming
 * the resource of the first child that was not found. The holder's public fields are final, so a
 * new binding is needed if the views are inflated again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.views.FooterView;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

import androidx.viewbinding.ViewBindings;

public final class ScreenEditBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final EditText editText;
    public final FooterView footerView;
    public final ScrollView scrollView;
    public final AppCompatTextView titleText;
    public final VectorImageView vectorImage;

    /**
     * The parameter order differs from the field declarations; bind passes its locals in this
     * order: image, input, inner layout, footer, title, scroll view.
     */
    private ScreenEditBinding(ConstraintLayout rootView, VectorImageView vectorImage, EditText editText, ConstraintLayout contentLayout, FooterView footerView, AppCompatTextView titleText, ScrollView scrollView) {
        this.rootView = rootView;
        this.vectorImage = vectorImage;
        this.editText = editText;
        this.contentLayout = contentLayout;
        this.footerView = footerView;
        this.titleText = titleText;
        this.scrollView = scrollView;
    }

    public static ScreenEditBinding bind(View view) {
        // id is set before each lookup, so after a failed lookup it names that child; for example,
        // if the input is found but the inner layout is not, the message reports the inner
        // layout's resource.
        int id = 2131362171;
        VectorImageView vectorImageView = (VectorImageView) ViewBindings.findChildViewById(view, 2131362171);
        if (vectorImageView != null) {
            id = 2131362443;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, 2131362443);
            if (editText != null) {
                id = 2131362475;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362475);
                if (constraintLayout != null) {
                    id = 2131362901;
                    FooterView footerView = (FooterView) ViewBindings.findChildViewById(view, 2131362901);
                    if (footerView != null) {
                        id = 2131363183;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131363183);
                        if (appCompatTextView != null) {
                            id = 2131363644;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, 2131363644);
                            if (scrollView != null) {
                                // The passed view is cast to ConstraintLayout, so bind must be
                                // given the screen root itself.
                                return new ScreenEditBinding((ConstraintLayout) view, vectorImageView, editText, constraintLayout, footerView, appCompatTextView, scrollView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
