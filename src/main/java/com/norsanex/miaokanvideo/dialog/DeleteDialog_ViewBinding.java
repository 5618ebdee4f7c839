/*
 * Binds DeleteDialog's two text buttons. Each is found by id, stored in the dialog, and given a
 * debounced listener that calls the same onViewClicked with the tapped view, so that method tells
 * delete from cancel by the view. unbind clears the fields and listeners and throws if called
 * twice.
 */
package com.norsanex.miaokanvideo.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

/**
 * Binds the two buttons of DeleteDialog; both go to onViewClicked.
 */
public class DeleteDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as spent.
   */
  private DeleteDialog target;

  /**
   * Kept so unbind can still reach the button after nulling the dialog's field.
   */
  private View delCommentView;

  private View delCommentCancelView;

  @UiThread
  public DeleteDialog_ViewBinding(DeleteDialog target) {
    // Views are searched under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteDialog_ViewBinding(final DeleteDialog target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.del_comment, "field 'del_comment' and method 'onViewClicked'");
    target.del_comment = Utils.castView(view, R.id.del_comment, "field 'del_comment'", TextView.class);
    delCommentView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the delete button itself, not its id.
        target.onViewClicked(p0);
      }
    });
    // Bound the same way. Both buttons share the debounce flag, so if delete and cancel are tapped
    // almost together, only the first tap is delivered.
    view = Utils.findRequiredView(source, R.id.del_comment_cancel, "field 'del_comment_cancel' and method 'onViewClicked'");
    target.del_comment_cancel = Utils.castView(view, R.id.del_comment_cancel, "field 'del_comment_cancel'", TextView.class);
    delCommentCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy, so the fields can be cleared after this.target is nulled.
    DeleteDialog target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's button fields are null, and dialog code that uses them throws
    // NullPointerException.
    target.del_comment = null;
    target.del_comment_cancel = null;

    // The listeners are removed so the views stop referring to the dialog.
    delCommentView.setOnClickListener(null);
    delCommentView = null;
    delCommentCancelView.setOnClickListener(null);
    // Both kept views are now released, so the binding holds nothing from the layout.
    delCommentCancelView = null;
  }
}
