/*
 * Wraps an inflated clock-in screen with a ConstraintLayout root and exposes ten children as
 * fields: an animation view, a separator, hour, minute and second texts, status and timestamp
 * texts, a guideline, a bottom view and a linear container. bind resolves all ten by id and hands
 * them, with the root, to the private constructor, so a binding exists only when every child is
 * present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.syrero.bamboo.features.timeTracking.ClockAnimationView;
import com.syrero.bamboodata.sharedUI.components.BambooSeparator;

import androidx.viewbinding.ViewBindings;

public final class ClockInBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomView;

    @NonNull
    public final ClockAnimationView clockAnimationView;

    @NonNull
    public final BambooSeparator dotSeparator;

    @NonNull
    public final TextView hoursText;

    @NonNull
    public final TextView minutesText;

    @NonNull
    public final TextView secondsText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timestampText;

    @NonNull
    public final Guideline upperGuideLine;

    @NonNull
    public final LinearLayout whoIsOutView;

    /**
     * Stores the references without checking them; the non-null guarantee comes from bind, its
     * only caller.
     */
    private ClockInBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
                           @NonNull ClockAnimationView clockAnimationView,
                           @NonNull BambooSeparator dotSeparator, @NonNull TextView hoursText,
                           @NonNull TextView minutesText, @NonNull TextView secondsText,
                           @NonNull TextView statusText, @NonNull TextView timestampText,
                           @NonNull Guideline upperGuideLine, @NonNull LinearLayout whoIsOutView) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.clockAnimationView = clockAnimationView;
        this.dotSeparator = dotSeparator;
        this.hoursText = hoursText;
        this.minutesText = minutesText;
        this.secondsText = secondsText;
        this.statusText = statusText;
        this.timestampText = timestampText;
        this.upperGuideLine = upperGuideLine;
        this.whoIsOutView = whoIsOutView;
    }

    /**
     * The ten lookups run in the same order as the constructor's parameters. On the first null the
     * labelled block is left with id still naming that child. For example, if the hours text is
     * absent, the message names the hours text id, and the six later children are never looked up.
     */
    @NonNull
    public static ClockInBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId: {
            id = 2131362525;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = 2131362550;
            ClockAnimationView clockAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (clockAnimationView == null) {
                break missingId;
            }

            id = 2131362551;
            BambooSeparator dotSeparator = ViewBindings.findChildViewById(rootView, id);
            if (dotSeparator == null) {
                break missingId;
            }

            id = 2131362552;
            TextView hoursText = ViewBindings.findChildViewById(rootView, id);
            if (hoursText == null) {
                break missingId;
            }

            id = 2131362553;
            TextView minutesText = ViewBindings.findChildViewById(rootView, id);
            if (minutesText == null) {
                break missingId;
            }

            id = 2131362554;
            TextView secondsText = ViewBindings.findChildViewById(rootView, id);
            if (secondsText == null) {
                break missingId;
            }

            id = 2131362555;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131362556;
            TextView timestampText = ViewBindings.findChildViewById(rootView, id);
            if (timestampText == null) {
                break missingId;
            }

            id = 2131363044;
            Guideline upperGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (upperGuideLine == null) {
                break missingId;
            }

            id = 2131363057;
            LinearLayout whoIsOutView = ViewBindings.findChildViewById(rootView, id);
            if (whoIsOutView == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the inflated root
            // is some other view type, even after every child was found.
            return new ClockInBinding((ConstraintLayout) rootView, bottomView, clockAnimationView,
                    dotSeparator, hoursText, minutesText, secondsText, statusText, timestampText,
                    upperGuideLine, whoIsOutView);
        }
        // The message carries the resource name rather than the number. The exception type is
        // NullPointerException, so callers that catch by type must catch that.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
