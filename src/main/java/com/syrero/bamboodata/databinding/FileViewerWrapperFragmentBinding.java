/*
 * Declares the data binding type for the file viewer screen, holding six view fields that a
 * subclass fills through the protected constructor. The static inflate and bind methods route
 * through ViewDataBinding, which produces that subclass for the layout. The overloads without a
 * component argument use DataBindingUtil's default component, and the overloads that take one are
 * deprecated.
 */
package com.syrero.bamboodata.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syrero.bamboo.R;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.syrero.bamboodata.sharedUI.views.VectorImageView;

/**
 * Data binding for layout file_viewer_wrapper_fragment: the file screen: toolbar with title and action, the viewer container and the loading overlay. The concrete class is the one the data binder
 * mapper returns for the layout's root tag.
 */
public abstract class FileViewerWrapperFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout actionButton;

  @NonNull
  public final VectorImageView actionIcon;

  @NonNull
  public final FrameLayout fileViewerContainer;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * Only a subclass can call this constructor. _bindingComponent, _root and _localFieldCount pass
   * straight to ViewDataBinding, and the views are stored unchanged.
   */
  protected FileViewerWrapperFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TextView titleText, FrameLayout actionButton, VectorImageView actionIcon, FrameLayout fileViewerContainer, FrameLayout loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.actionIcon = actionIcon;
    this.fileViewerContainer = fileViewerContainer;
    this.loadingView = loadingView;
  }

  @NonNull
  public static FileViewerWrapperFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This uses the default component and forwards to the deprecated overload, which does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FileViewerWrapperFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates file_viewer_wrapper_fragment into the given root. When attachToRoot
    // is true, the inflated view is added to that root.
    return ViewDataBinding.<FileViewerWrapperFragmentBinding>inflateInternal(inflater, R.layout.file_viewer_wrapper_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FileViewerWrapperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This has no parent and the default component, so the binding's root is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FileViewerWrapperFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout is inflated with a null parent and no attachment, so the caller must add getRoot
    // to a view tree itself.
    return ViewDataBinding.<FileViewerWrapperFragmentBinding>inflateInternal(inflater, R.layout.file_viewer_wrapper_fragment, null, false, component);
  }

  public static FileViewerWrapperFragmentBinding bind(@NonNull View view) {
    // This binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FileViewerWrapperFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for this layout id. The cast assumes the
    // view was inflated from file_viewer_wrapper_fragment.
    return (FileViewerWrapperFragmentBinding) bind(component, view, R.layout.file_viewer_wrapper_fragment);
  }
}
