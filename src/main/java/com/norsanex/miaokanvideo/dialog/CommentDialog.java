/*
 * A bottom input dialog. onCreate inflates the layout, sets the reply hint when replyName is
 * present, wires Send, and asks for the keyboard after a short delay. Callers have to set the
 * listener before the user taps Send, or the text is dropped and the dialog still closes.
 */
package com.norsanex.miaokanvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.utils.ToolsUtil;

/**
 * Bottom input for a comment on a video, or a reply to another user's comment when made with
 * their nickname (shown as the hint). Send passes the trimmed text to the listener and closes;
 * empty text is refused with a toast and the dialog stays open.
 */
public class CommentDialog extends Dialog {
    private EditText et_dialog_comment;
    private TextView dialog_send_comment;

    /**
     * Used for strings, toasts and the input method service; it comes from the constructor and is
     * never replaced.
     */
    private Context context;
    /**
     * May stay null. Send then just closes the dialog.
     */
    private NoticeDialogListener mListener;
    /**
     * Null or empty means a plain comment. Otherwise its value goes into the reply hint.
     */
    private String replyName;

    public CommentDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /** A reply to the comment of replyName. */
    public CommentDialog(Context context, String replyName) {
        this(context);
        this.replyName = replyName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        et_dialog_comment = (EditText) findViewById(R.id.et_dialog_comment);
        dialog_send_comment = (TextView) findViewById(R.id.dialog_send_comment);
        // Whitespace-only input is rejected only at Send; the hint is decided here just once per
        // onCreate.
        if (!TextUtils.isEmpty(replyName)) {
            et_dialog_comment.setHint(context.getString(R.string.comment_dialog_text_reply_hint, replyName));
        }
        dialog_send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so "  hi  " is sent as "hi" and "   " counts as empty.
                String content = et_dialog_comment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToolsUtil.showToast(context, context.getString(R.string.video_detail_text_comment_content_no_empty));
                    return;
                }
                if (mListener != null) {
                    mListener.onClick(content);
                }
                // Runs after the listener returns, so the listener sees the dialog still showing.
                dismiss();
            }
        });
        // The keyboard is asked for once the field is attached.
        et_dialog_comment.requestFocus();
        // The 100 ms delay gives the window time to attach the field before showSoftInput, which
        // would otherwise do nothing.
        et_dialog_comment.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_dialog_comment, 0);
            }
        }, 100);
    }

    /**
     * Replaces any earlier listener; it can be set before or after show().
     */
    public void setNoticeDialogListerner(NoticeDialogListener mListener) {
        this.mListener = mListener;
    }

    public interface NoticeDialogListener {
        void onClick(String comment);
    }
}
