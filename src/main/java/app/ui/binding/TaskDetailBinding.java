/*
 * Finds the views of a task detail screen under a given root and keeps them in final fields:
 * attachment lists, a comments group, a scroll view, a footer, a separator, a target view and a
 * title view. bind builds the binding by looking up eight ids in a fixed order and throws on the
 * first that is missing. getRoot hands back the root it was given, typed as ConstraintLayout.
 * There is no inflate method here, so callers pass an already inflated view.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.syrero.bamboo.R;
import com.syrero.bamboo.features.inbox.taskDetail.TaskAttachmentsView;
import com.syrero.bamboo.features.inbox.taskDetail.TaskCommentsGroupView;
import com.syrero.bamboo.features.inbox.taskDetail.TaskTargetView;
import com.syrero.bamboo.features.inbox.taskDetail.TaskTitleView;
import com.syrero.bamboodata.sharedUI.views.FooterView;

public final class TaskDetailBinding {

	private final ConstraintLayout rootView;

	public final FooterView footerView;
	public final NestedScrollView scrollView;
	public final TaskAttachmentsView attachmentsView;
	public final TaskCommentsGroupView commentsGroupView;
	public final TaskTitleView titleView;
	public final TaskTargetView targetView;
	public final View separatorView;
	/**
	 * Filled from related_attachments_view, while attachmentsView comes from attachments_view;
	 * both share the same view type.
	 */
	public final TaskAttachmentsView relatedAttachmentsView;

	/**
	 * Arguments follow the lookup order in bind rather than the order the fields are declared.
	 */
	private TaskDetailBinding(ConstraintLayout rootView, TaskAttachmentsView attachmentsView, TaskCommentsGroupView commentsGroupView, NestedScrollView scrollView, TaskAttachmentsView relatedAttachmentsView, FooterView footerView, View separatorView, TaskTargetView targetView, TaskTitleView titleView) {
		this.rootView = rootView;
		this.attachmentsView = attachmentsView;
		this.commentsGroupView = commentsGroupView;
		this.scrollView = scrollView;
		this.relatedAttachmentsView = relatedAttachmentsView;
		this.footerView = footerView;
		this.separatorView = separatorView;
		this.targetView = targetView;
		this.titleView = titleView;
	}

	public static TaskDetailBinding bind(View rootView) {
		int id;
		// Each lookup relies on the generic return type of findChildViewById, so a view of another
		// class under one of these ids throws ClassCastException at the assignment rather than
		// being reported as missing.
		missingId: {
			id = R.id.attachments_view;
			final TaskAttachmentsView attachmentsView = ViewBindings.findChildViewById(rootView, R.id.attachments_view);
			if (attachmentsView == null) {
				break missingId;
			}

			id = R.id.comments_group_view;
			final TaskCommentsGroupView commentsGroupView = ViewBindings.findChildViewById(rootView, R.id.comments_group_view);
			if (commentsGroupView == null) {
				break missingId;
			}

			id = R.id.taskDetailScrollView;
			final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.taskDetailScrollView);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.related_attachments_view;
			final TaskAttachmentsView relatedAttachmentsView = ViewBindings.findChildViewById(rootView, R.id.related_attachments_view);
			if (relatedAttachmentsView == null) {
				break missingId;
			}

			id = R.id.taskFooterView;
			final FooterView footerView = ViewBindings.findChildViewById(rootView, R.id.taskFooterView);
			if (footerView == null) {
				break missingId;
			}

			id = R.id.taskSeparatorView;
			final View separatorView = ViewBindings.findChildViewById(rootView, R.id.taskSeparatorView);
			if (separatorView == null) {
				break missingId;
			}

			id = R.id.taskTargetView;
			final TaskTargetView targetView = ViewBindings.findChildViewById(rootView, R.id.taskTargetView);
			if (targetView == null) {
				break missingId;
			}

			id = R.id.taskTitleView;
			final TaskTitleView titleView = ViewBindings.findChildViewById(rootView, R.id.taskTitleView);
			if (titleView == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, or this cast throws.
			return new TaskDetailBinding((ConstraintLayout) rootView, attachmentsView, commentsGroupView, scrollView, relatedAttachmentsView, footerView, separatorView, targetView, titleView);
		}
		// For example, a layout without taskFooterView passes the first four lookups, breaks with
		// id set to taskFooterView, and the exception names that id.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public ConstraintLayout getRoot() {
		return this.rootView;
	}
}
