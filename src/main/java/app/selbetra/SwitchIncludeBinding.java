/*
 * Binds a LinearLayout root holding an included header row and a SwitchCompat toggle. bind()
 * resolves the include first and wraps it in HeaderBinding, then finds the toggle. A failing
 * include is therefore reported before a missing toggle.
 */
package app.selbetra;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.syrero.bamboodata.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SwitchIncludeBinding {

    private final LinearLayout rootView;

    public final HeaderBinding includedRow;

    public final SwitchCompat toggle;

    private SwitchIncludeBinding(LinearLayout rootView, HeaderBinding includedRow,
                                 SwitchCompat toggle) {
        this.rootView = rootView;
        this.includedRow = includedRow;
        this.toggle = toggle;
    }

    public static SwitchIncludeBinding bind(View view) {
        int id = ViewIds.includedRow;
        // Finds the root of the included layout by the include's ID. HeaderBinding.bind then binds
        // that layout's children, and any exception it throws passes straight out.
        View _includeInclude = ViewBindings.findChildViewById(view, id);
        if (_includeInclude == null) {
            throw missingId(view, id);
        }
        HeaderBinding includedRow = HeaderBinding.bind(_includeInclude);
        id = ViewIds.switchToggle;
        SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(view, id);
        if (toggle == null) {
            throw missingId(view, id);
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new SwitchIncludeBinding((LinearLayout) view, includedRow, toggle);
    }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

}
