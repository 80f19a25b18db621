/*
 * Declares the data-binding shape of a photo crop screen: a container, a toolbar, a bottom bar, a
 * zoomable photo view and a crop overlay. It binds no variables. Callers obtain the concrete
 * binding for an existing view tree through bindView, which resolves the subclass by layout id via
 * the data binding library.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrero.bamboo.features.employee.personal.CropOverlayImageView;
import com.syrero.bamboo.features.employee.personal.PinchZoomImageView;
import com.syrero.bamboodata.sharedUI.components.BambooToolbar;

public abstract class CropBinding extends ViewDataBinding {
  public final ConstraintLayout bottomLayout;
  public final ConstraintLayout containerLayout;
  public final CropOverlayImageView cropOverlay;
  public final PinchZoomImageView photoView;
  public final BambooToolbar toolbar;

  protected CropBinding(
    Object component,
    View root,
    int localFieldCount,

    ConstraintLayout containerLayout,
    CropOverlayImageView cropOverlay,
    BambooToolbar toolbar,
    ConstraintLayout bottomLayout,
    PinchZoomImageView photoView
  ) {
    super(component, root, localFieldCount);
    this.containerLayout = containerLayout;
    this.cropOverlay = cropOverlay;
    this.toolbar = toolbar;
    this.bottomLayout = bottomLayout;
    this.photoView = photoView;
  }

  /**
   * Passes the default binding component so callers need not supply one.
   */
  public static CropBinding bindView(View rootView) {
    return bindViewWith(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CropBinding bindViewWith(
    View rootView,
    Object component
  ) {
    return
      (CropBinding)ViewDataBinding.bind(
        component,
        rootView,
        2131558432
      );
  }
}
