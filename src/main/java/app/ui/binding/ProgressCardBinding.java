/*
 * Abstract data-binding base for a progress card layout, exposing twelve views as public final
 * fields and keeping the card's bindable values in protected fields. A concrete subclass fills the
 * view fields through this constructor, writes the protected values in its setters and pushes them
 * to the views when bindings execute. inflate only forwards to the data binding library with a
 * fixed layout id, so the concrete class returned is whichever one the library maps to that
 * layout.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboodata.sharedUI.components.BambooSeparator;
import com.syrero.bamboodata.sharedUI.components.GradientProgressBar;

public abstract class ProgressCardBinding extends ViewDataBinding {

    /**
     * The protected value fields start null and are written only by subclass setters; this class
     * never reads them.
     */
    protected String captionText;

    protected Integer captionVisibility;

    protected Integer checkVisibility;

    protected Drawable badgeDrawable;

    protected Integer groupVisibility;

    protected String footerText;

    protected Integer progressValue;

    protected String titleText;

    protected Integer footerColor;

    public final Group group;

    public final ImageView iconImage;

    public final TextView titleLabel;

    public final ImageView checkImage;

    public final ImageView badgeImage;

    public final TextView subtitleLabel;

    public final TextView captionLabel;

    public final ImageView tintImage;

    protected String subtitleText;

    protected Drawable tintDrawable;

    public final GradientProgressBar progressBar;

    public final Guideline guideline;

    public final BambooSeparator separator;

    public final TextView footerLabel;

    /**
     * _localFieldCount is handed straight to ViewDataBinding; it is the number of observable
     * fields the subclass tracks.
     */
    protected ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Group group, ImageView iconImage, TextView titleLabel, ImageView checkImage,
        ImageView badgeImage, TextView subtitleLabel, TextView captionLabel, ImageView tintImage,
        GradientProgressBar progressBar, Guideline guideline, BambooSeparator separator,
        TextView footerLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.iconImage = iconImage;
        this.titleLabel = titleLabel;
        this.checkImage = checkImage;
        this.badgeImage = badgeImage;
        this.subtitleLabel = subtitleLabel;
        this.captionLabel = captionLabel;
        this.tintImage = tintImage;
        this.progressBar = progressBar;
        this.guideline = guideline;
        this.separator = separator;
        this.footerLabel = footerLabel;
    }

    public static ProgressCardBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent set through DataBindingUtil, which
        // may be null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProgressCardBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, 2131558665, root, attachToRoot, component);
    }
}
