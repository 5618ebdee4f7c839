/*
 * Dialog for typing a danmaku line. onCreate lays out the input and raises the keyboard. The send
 * button strips blanks from the text, hands non-empty content to the listener set through
 * setNoticeDialogListerner, then closes.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.utils.CommonUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;

public class DanmuDialog extends Dialog {
    @BindView(R.id.dialog_send_danmu)
    TextView dialog_send_danmu;
    @BindView(R.id.et_dialog_danmu)
    EditText et_dialog_danmu;

    private Context context;
    /**
     * Optional; when it is unset, sending still closes the dialog, but the text goes nowhere.
     */
    private NoticeDialogListener mListener;
    private String replyName;

    public DanmuDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_danmu);
        ButterKnife.bind(this);
        // The keyboard is requested 100 ms later so the field is attached first, on the UI
        // thread.
        et_dialog_danmu.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_dialog_danmu, 0);
            }
        }, 100);
    }

    public void setNoticeDialogListerner(NoticeDialogListener mListener) {
        this.mListener = mListener;
    }


    @OnClick(R.id.dialog_send_danmu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_send_danmu:
                // The check runs on the text after CommonUtil.replaceBlank, and the listener
                // receives that processed text, not the raw input.
                String content = CommonUtil.replaceBlank(et_dialog_danmu.getText().toString());
                if (TextUtils.isEmpty(content)) {
                    ToolsUtil.showToast(context, context.getString(R.string.video_detail_text_danmaku_content_no_empty));
                    // Empty content leaves the dialog open so the user can type again.
                    return;
                }
                if (mListener != null) {
                    mListener.onClick(content);
                }
                // Dismiss comes after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller to receive the sent text.
     */
    public interface NoticeDialogListener {
        void onClick(String content);
    }
}
