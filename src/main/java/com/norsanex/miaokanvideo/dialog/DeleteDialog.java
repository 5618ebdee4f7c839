/*
 * Confirmation dialog with delete and cancel buttons: delete calls the listener set through
 * setDeleteDialogListerner and closes, while cancel just closes.
 */
package com.norsanex.miaokanvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;

public class DeleteDialog extends Dialog {
    @BindView(R.id.del_comment)
    TextView del_comment;
    @BindView(R.id.del_comment_cancel)
    TextView del_comment_cancel;

    /**
     * Must be set before the delete button is tapped, because the click calls it without a null
     * check.
     */
    private DeleteDialogListerner mListener;

    public DeleteDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_comment);
        ButterKnife.bind(this);
    }

    public void setDeleteDialogListerner(DeleteDialogListerner mListener) {
        this.mListener = mListener;
    }

    @OnClick({R.id.del_comment, R.id.del_comment_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del_comment:
                // The listener runs before dismiss, so it sees the dialog still open.
                mListener.onClick();
                dismiss();
                break;
            case R.id.del_comment_cancel:
                // Cancel never notifies the listener.
                dismiss();
                break;
        }
    }

    /**
     * Takes no arguments, so the caller keeps track of which item the confirmation is for.
     */
    public interface DeleteDialogListerner {
        void onClick();
    }
}
