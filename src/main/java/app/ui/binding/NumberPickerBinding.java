/*
 * Gives typed access to a RelativeLayout-rooted time picker layout: a content RelativeLayout, a
 * label, a divider, separate hours and minutes NumberPickers and a RoundedButton. bind resolves
 * the six children by id in a fixed order. It returns the holder only if all six exist; otherwise
 * it throws and names the first one missing. All fields are final and set once in the private
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.common.views.RoundedButton;

public final class NumberPickerBinding {
    private final RelativeLayout mRoot;

    public final RelativeLayout mContent;

    public final View mDivider;

    public final NumberPicker mHoursPicker;

    public final TextView mLabel;

    public final NumberPicker mMinutesPicker;

    public final RoundedButton mSubmitButton;

    /**
     * Parameters come in the order bind finds the views (content, label, divider, pickers,
     * button), which is not the field order. The label and divider are both Views, so a wrong
     * order here would compile.
     */
    private NumberPickerBinding(RelativeLayout root, RelativeLayout content,
            TextView label, View divider, NumberPicker hoursPicker,
            NumberPicker minutesPicker, RoundedButton submitButton) {
        this.mRoot = root;
        this.mContent = content;
        this.mDivider = divider;
        this.mHoursPicker = hoursPicker;
        this.mLabel = label;
        this.mMinutesPicker = minutesPicker;
        this.mSubmitButton = submitButton;
    }

    public static NumberPickerBinding bind(View view) {
        int id;
        missingId: {
            // id is overwritten before each lookup, so a null result leaves it naming that view
            // when control falls out of the block. For example, a missing minutes picker gives an
            // exception naming the minutes picker's id, and the submit button is not looked up.
            id = 2131362296;
            RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362296);
            if (content != null) {
                id = 2131362319;
                TextView label = (TextView) ViewBindings.findChildViewById(view, 2131362319);
                if (label != null) {
                    id = 2131362362;
                    // The divider is kept as a plain View with no cast, so any view type with that
                    // id is accepted.
                    View divider = ViewBindings.findChildViewById(view, 2131362362);
                    if (divider != null) {
                        id = 2131363048;
                        // Both pickers are cast to NumberPicker; a view of another type under
                        // either id throws ClassCastException rather than the missing-view
                        // exception.
                        NumberPicker hoursPicker = (NumberPicker) ViewBindings.findChildViewById(view, 2131363048);
                        if (hoursPicker != null) {
                            id = 2131363264;
                            NumberPicker minutesPicker = (NumberPicker) ViewBindings.findChildViewById(view, 2131363264);
                            if (minutesPicker != null) {
                                id = 2131363627;
                                RoundedButton submitButton = (RoundedButton) ViewBindings.findChildViewById(view, 2131363627);
                                if (submitButton != null) {
                                    // The bound view itself must be a RelativeLayout; this cast is
                                    // checked only after all six children were found.
                                    return new NumberPickerBinding((RelativeLayout) view, content,
                                            label, divider, hoursPicker, minutesPicker,
                                            submitButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
