/*
 * Abstract data-binding base for a layout with title, subtitle and note text views positioned
 * against a constraint Barrier. Subclasses must implement the three setters, which store the text
 * and schedule a rebind. The static inflate methods build the layout through the data-binding
 * library and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBarrierBinding extends ViewDataBinding {

    public final TextView   titleText;
    /**
     * The Barrier only positions other views; the shown subclass binds no value to it.
     */
    @NonNull
    public final Barrier    barrier;
    public final TextView   subtitleText;
    public final TextView   noteText;

    protected String        note;
    protected String        subtitle;
    protected String        title;

    /**
     * Parameters come in the order title, barrier, subtitle, note, and subclasses must pass their
     * mapped views in that order.
     */
    protected TitleBarrierBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleText, Barrier barrier,
            TextView subtitleText, TextView noteText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.barrier = barrier;
        this.subtitleText = subtitleText;
        this.noteText = noteText;
    }

    public abstract void setTitle(@Nullable String title);
    public abstract void setSubtitle(@Nullable String subtitle);
    public abstract void setNote(@Nullable String note);


    @NonNull
    public static TitleBarrierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TitleBarrierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A layout resource that maps to a class outside this hierarchy fails here with
        // ClassCastException.
        return (TitleBarrierBinding) ViewDataBinding.inflateInternal(inflater, 2131558894, root, attachToRoot, bindingComponent);
    }
}
