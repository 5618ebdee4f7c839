/*
 * Wires DanmuDialog's send button and input field. The send view is found, stored in the dialog
 * and given a debounced listener that calls onViewClicked. The input is then found as an EditText.
 * unbind nulls both dialog fields and detaches the listener, and works only once.
 */
package com.norsanex.miaokanvideo.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsanex.miaokanvideo.R;

/**
 * Binds the input and send button of DanmuDialog; send goes to onViewClicked.
 */
public class DanmuDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as spent.
   */
  private DanmuDialog target;

  /**
   * Kept so unbind can detach the listener after the dialog's own field is nulled.
   */
  private View dialogSendDanmuView;

  @UiThread
  public DanmuDialog_ViewBinding(DanmuDialog target) {
    // Views are searched under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DanmuDialog_ViewBinding(final DanmuDialog target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped, cast for the field and kept, so unbind() can detach
    // their listeners. The text names the field and method in a missing-id error.
    view = Utils.findRequiredView(source, R.id.dialog_send_danmu, "field 'dialog_send_danmu' and method 'onViewClicked'");
    // castView throws if the view with this id is not a TextView.
    target.dialog_send_danmu = Utils.castView(view, R.id.dialog_send_danmu, "field 'dialog_send_danmu'", TextView.class);
    dialogSendDanmuView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped send view straight to the dialog.
        target.onViewClicked(p0);
      }
    });
    // Throws if the id is missing or the view found is not of the field's type.
    target.et_dialog_danmu = Utils.findRequiredViewAsType(source, R.id.et_dialog_danmu, "field 'et_dialog_danmu'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanmuDialog target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the dialog's input field is null, so the dialog must not read the text after
    // unbind.
    target.dialog_send_danmu = null;
    target.et_dialog_danmu = null;

    // The listeners are removed so the views stop referring to the dialog.
    dialogSendDanmuView.setOnClickListener(null);
    // Drops the last reference the binding holds to a dialog view.
    dialogSendDanmuView = null;
  }
}
