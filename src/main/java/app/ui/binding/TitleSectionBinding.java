/*
 * Binds a ConstraintLayout that holds a title TextView, an included header and a subtitle
 * TextView. bind looks the three children up in order and stops at the first one it cannot find,
 * throwing a NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboo.R;

import app.selbetra.HeaderBinding;

final public class TitleSectionBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * A nested binding built from the included view, not the view itself.
     */
    @NonNull
    public final HeaderBinding includedHeader;

    @NonNull
    public final TextView subtitleText;

    private TitleSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull HeaderBinding includedHeader, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.includedHeader = includedHeader;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static TitleSectionBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so after a failure it names the child that was not
        // found. For example, if the title is found but included_header is not, the message names
        // included_header.
        int id = R.id.title_text;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.included_header;
            View headerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (headerView != null) {
                HeaderBinding binding = HeaderBinding.bind(headerView);
                id = R.id.subtitle_text;
                TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    return new TitleSectionBinding((ConstraintLayout)view, textView, binding, subtitleText);
                }
            }
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
