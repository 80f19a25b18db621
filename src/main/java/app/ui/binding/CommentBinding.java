/*
 * Binds a comment row layout to its avatar, author and date texts, body text, attachments view and
 * container, plus an included header that gets its own binding. bind resolves the children by
 * resource id one after another, returning a fully populated CommentBinding only when every lookup
 * succeeds and otherwise throwing with the resource name of the first missing id. inflate creates
 * the layout and hands it to bind, and getRoot exposes the root ConstraintLayout, which is also
 * stored as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syrero.bamboodata.sharedUI.views.CircleyImageView;
import com.syrero.bamboodata.sharedUI.views.CommentAttachmentsView;

import app.selbetra.HeaderBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentBinding {
  private final ConstraintLayout rootView;

  public final CircleyImageView avatarView;

  public final LinearLayout attachmentsLayout;

  public final CommentAttachmentsView attachmentsView;

  public final TextView authorView;

  public final TextView bodyView;

  public final ConstraintLayout contentLayout;

  public final TextView dateView;

  public final HeaderBinding headerBinding;

  private CommentBinding(
    ConstraintLayout rootView,
    CircleyImageView avatarView,
    LinearLayout attachmentsLayout,
    TextView authorView,
    TextView dateView,
    HeaderBinding headerBinding,
    CommentAttachmentsView attachmentsView,
    ConstraintLayout contentLayout,
    TextView bodyView
  ) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.attachmentsLayout = attachmentsLayout;
    this.authorView = authorView;
    this.dateView = dateView;
    this.headerBinding = headerBinding;
    this.attachmentsView = attachmentsView;
    this.contentLayout = contentLayout;
    this.bodyView = bodyView;
  }

  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Lookups run in the order avatar, attachments layout, author, date, header, attachments view,
   * body; each null leaves the labeled block with its id set, so only the first missing view is
   * reported. For example, a layout lacking both the date and the body text reports the date id.
   */
  public static CommentBinding bind(View rootView) {
    int id;
    missingId: {
      CircleyImageView avatarView =
        (CircleyImageView)ViewBindings.findChildViewById(rootView, 2131362224);
      if (avatarView != null) {
        LinearLayout attachmentsLayout =
          (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362442);
        if (attachmentsLayout != null) {
          TextView authorView = (TextView)ViewBindings.findChildViewById(rootView, 2131362450);
          if (authorView != null) {
            TextView dateView = (TextView)ViewBindings.findChildViewById(rootView, 2131362530);
            if (dateView != null) {
              // The header is found as a plain View and then wrapped by HeaderBinding.bind, so its
              // own children are resolved by that binding rather than here.
              View header = ViewBindings.findChildViewById(rootView, 2131362604);
              if (header != null) {
                HeaderBinding headerBinding = HeaderBinding.bind(header);
                CommentAttachmentsView attachmentsView =
                  (CommentAttachmentsView)
                      ViewBindings.findChildViewById(rootView, 2131362837);
                if (attachmentsView != null) {
                  // The root view itself doubles as the content layout.
                  ConstraintLayout contentLayout = (ConstraintLayout)rootView;
                  TextView bodyView =
                    (TextView)ViewBindings.findChildViewById(rootView, 2131363317);
                  if (bodyView != null) {
                    return
                      new CommentBinding(
                        (ConstraintLayout)rootView,
                        avatarView,
                        attachmentsLayout,
                        authorView,
                        dateView,
                        headerBinding,
                        attachmentsView,
                        contentLayout,
                        bodyView
                      );
                  }

                  id = 2131363317;
                  break missingId;
                }

                id = 2131362837;
                break missingId;
              }

              id = 2131362604;
              break missingId;
            }

            id = 2131362530;
            break missingId;
          }

          id = 2131362450;
          break missingId;
        }

        id = 2131362442;
        break missingId;
      }

      id = 2131362224;
    }

    // getResourceName turns the numeric id into its package:type/name form for the message.
    throw
      new NullPointerException((
        "Missing required view with ID: "
      ) + rootView.getResources().getResourceName(id));
  }

  public static CommentBinding inflate(
    LayoutInflater inflater,
    ViewGroup parent,
    boolean addPeekView
  ) {
    // The view is inflated unattached so the parent only supplies layout parameters; with
    // addPeekView true the parent must be non-null because it receives addView.
    View root = inflater.inflate(2131558930, parent, false);
    if (addPeekView) {
      parent.addView(root);
    }

    return bind(root);
  }
}
