/*
 * Binds a RelativeLayout row made of a divider, two vector icons, a text, a caption and a
 * LinearLayout container, and can inflate that row from LayoutIds2.labelPair. inflate() builds the
 * view tree and passes it to bind(). bind() looks up all six children by ID in a fixed order and
 * builds the binding only once each one is found.
 */
package app.selbetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrero.bamboodata.LayoutIds2;
import com.syrero.bamboodata.ViewIds;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;
import androidx.viewbinding.ViewBindings;

public final class LabelPairBindingBase {

    private final RelativeLayout rootView;

    /**
     * Held as a plain View, so a view of any type with this ID satisfies bind.
     */
    public final View divider;

    public final LinearLayout container;

    public final TextView caption;

    public final TextView text;

    public final VectorImageView leadingIcon;

    public final VectorImageView trailingIcon;

    private LabelPairBindingBase(RelativeLayout rootView, View divider, LinearLayout container,
                                 TextView caption, TextView text, VectorImageView leadingIcon,
                                 VectorImageView trailingIcon) {
        this.rootView = rootView;
        this.divider = divider;
        this.container = container;
        this.caption = caption;
        this.text = text;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
    }

    /**
     * The order of lookups decides which ID the exception names. If both the trailing icon and the
     * caption are missing, the trailing icon is reported, because it is checked third and the
     * caption last. Each typed lookup throws ClassCastException if the child found has another
     * type, and the root must be a RelativeLayout.
     */
    public static LabelPairBindingBase bind(View view) {
        int id = ViewIds.labelDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw missingId(view, id);
        }
        id = ViewIds.labelLeadingIcon;
        VectorImageView leadingIcon = (VectorImageView) ViewBindings.findChildViewById(view, id);
        if (leadingIcon == null) {
            throw missingId(view, id);
        }
        id = ViewIds.labelTrailingIcon;
        VectorImageView trailingIcon = (VectorImageView) ViewBindings.findChildViewById(view, id);
        if (trailingIcon == null) {
            throw missingId(view, id);
        }
        id = ViewIds.labelText;
        TextView text = (TextView) ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw missingId(view, id);
        }
        id = ViewIds.labelContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw missingId(view, id);
        }
        id = ViewIds.labelCaption;
        TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
        if (caption == null) {
            throw missingId(view, id);
        }
        return new LabelPairBindingBase((RelativeLayout) view, divider, container, caption, text,
                leadingIcon, trailingIcon);
    }

    /**
     * parent may be null only when attachToParent is false, otherwise addView throws. Inflating
     * with attach false keeps the parent's layout params and leaves the add to this method, so
     * bind always gets the inflated root and never the parent.
     */
    public static LabelPairBindingBase inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        int resource = LayoutIds2.labelPair;

        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Builds the exception but does not throw it. getResourceName turns the numeric ID into its
     * resource name for the message.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)));
    }

}
