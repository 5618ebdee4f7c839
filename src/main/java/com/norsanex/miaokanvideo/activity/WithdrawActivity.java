/*
 * Lets the user withdraw their balance to an Alipay account, checking the input as they type.
 * initViews reads the balance, the minimum amount, isHave and any saved Alipay account and name
 * from the launching intent, then attaches watchers to the three fields. Edits to the amount are
 * debounced through the handler, so the range checks run one second after typing stops, while the
 * account and name watchers update their flags at once. The confirm button becomes enabled only
 * when all three flags are true. Clicking it repeats the amount checks, posts the withdrawal and,
 * on a success code, sets result 123 and finishes.
 */
package com.norsanex.miaokanvideo.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.bean.BaseBean;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@XInject(contentViewId = R.layout.activity_withdraw)
public class WithdrawActivity extends BaseActivity {


    @BindView(R.id.iv_withdraw_back)
    ImageView ivWithdrawBack;
    @BindView(R.id.et_withdraw_amount)
    EditText etWithdrawAmount;
    @BindView(R.id.tv_withdraw_balance)
    TextView tvWithdrawBalance;
    @BindView(R.id.et_withdraw_alipay_account)
    EditText etWithdrawAlipayAccount;
    @BindView(R.id.et_withdraw_alipay_name)
    EditText etWithdrawAlipayName;
    @BindView(R.id.tv_withdraw_confirm)
    TextView tvWithdrawConfirm;

    /**
     * Available balance in yuan, from the "balance" intent extra, or 0 when that extra is absent.
     */
    private double balance;
    /**
     * Smallest amount allowed, from the "amount" extra; with the default of 0, any amount up to
     * the balance passes this check.
     */
    private double minAmount;
    /**
     * Any nonzero value blocks every withdrawal with hint 3, whatever the amount.
     */
    private int isHave;
    private String alipayAccount;
    private String alipayName;
    /**
     * Written only by the handler, so it reflects the last debounced amount check, not the current
     * text.
     */
    private boolean isAmount = false;
    /**
     * Set by the account and name watchers, or by initViews when a saved account is prefilled.
     */
    private boolean isAlipayAccount = false;
    private boolean isAlipayName = false;
    /**
     * Message code for debounced amount text; afterTextChanged removes pending messages with this
     * code before posting a new one.
     */
    private static final int EDIT_TEXT_POST = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EDIT_TEXT_POST:
                    // obj holds the amount text as a String, copied when the message was posted.
                    String charSequence = String.valueOf(msg.obj);
                    if (charSequence.length() > 0) {
                        // The amount is read as a number of yuan. The checks run in a fixed order:
                        // over balance, then under the minimum, then isHave. With balance 50 and
                        // minimum 10, "60" shows hint 1, "5" shows hint 2, and "20" with isHave 0
                        // is accepted.
                        double amount = Double.parseDouble(charSequence.trim());
                        if (amount > balance) {
                            isAmount = false;
                            tvWithdrawBalance.setText(getString(R.string.withdraw_text_hint_1));
                            tvWithdrawBalance.setTextColor(Color.parseColor("#e53e3b"));
                        } else if (amount < minAmount) {
                            isAmount = false;
                            tvWithdrawBalance.setText(getString(R.string.withdraw_text_hint_2));
                            tvWithdrawBalance.setTextColor(Color.parseColor("#e53e3b"));
                        } else if (isHave != 0) {
                            isAmount = false;
                            tvWithdrawBalance.setText(getString(R.string.withdraw_text_hint_3));
                            tvWithdrawBalance.setTextColor(Color.parseColor("#e53e3b"));
                        } else {
                            isAmount = true;
                            tvWithdrawBalance.setText(getString(R.string.balance) + balance + getString(R.string.yuan));
                            tvWithdrawBalance.setTextColor(Color.parseColor("#aaaaaa"));
                        }
                    } else {
                        // An empty field clears the hint and disables the button rather than
                        // counting as 0, unlike the click path.
                        isAmount = false;
                        tvWithdrawBalance.setText(getString(R.string.balance) + balance + getString(R.string.yuan));
                        tvWithdrawBalance.setTextColor(Color.parseColor("#aaaaaa"));
                    }
                    // The same enable rule as in the account and name watchers; all three must
                    // hold.
                    if (isAmount && isAlipayAccount && isAlipayName) {
                        tvWithdrawConfirm.setEnabled(true);
                        tvWithdrawConfirm.setSelected(true);
                    } else {
                        tvWithdrawConfirm.setEnabled(false);
                        tvWithdrawConfirm.setSelected(false);
                    }
                    break;
            }
        }
    };


    @Override
    public XPresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(View view) {
        // Missing extras default to 0, which leaves the balance at 0 and the minimum at 0.
        balance = getIntent().getDoubleExtra("balance", 0);
        minAmount = getIntent().getDoubleExtra("amount", 0);
        isHave = getIntent().getIntExtra("isHave", 0);
        alipayAccount = getIntent().getStringExtra("alipayAccount");
        alipayName = getIntent().getStringExtra("alipayName");
        tvWithdrawBalance.setText(getString(R.string.balance) + balance + getString(R.string.yuan));
        // With a saved account, both fields are locked and prefilled. The flags are set by hand
        // because the watchers are not attached until updateData, so this setText fires none of
        // them.
        if (!TextUtils.isEmpty(alipayAccount)) {
            etWithdrawAlipayAccount.setEnabled(false);
            etWithdrawAlipayName.setEnabled(false);
            etWithdrawAlipayAccount.setText(alipayAccount);
            etWithdrawAlipayName.setText(alipayName);
            isAlipayAccount = true;
            isAlipayName = true;
        }
        // Attached after prefilling so those setText calls do not run the watchers.
        updateData();
        // Stays off until a debounced amount check passes, even when both Alipay fields are
        // already filled.
        tvWithdrawConfirm.setEnabled(false);
        tvWithdrawConfirm.setSelected(false);
    }

    /**
     * Repeats the handler's checks when the button is clicked. isAmount can lag the amount field
     * by up to one second, so an edit made just before the click is still validated. A cleared
     * amount counts as 0.
     */
    @SuppressLint("SetTextI18n")
    private void withdrawAlipay() {
        String text = etWithdrawAmount.getText().toString().trim();
        // For example, "" becomes 0, which fails the minimum check whenever minAmount is above 0.
        double amount = TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        String alipay = etWithdrawAlipayAccount.getText().toString().trim();
        if (amount > balance) {
            tvWithdrawBalance.setText(getString(R.string.withdraw_text_hint_1));
            tvWithdrawBalance.setTextColor(Color.parseColor("#e53e3b"));
            ToolsUtil.showToast(this, getString(R.string.withdraw_text_hint_1));
        } else if (amount < minAmount) {
            tvWithdrawBalance.setText(getString(R.string.withdraw_text_hint_2));
            tvWithdrawBalance.setTextColor(Color.parseColor("#e53e3b"));
            ToolsUtil.showToast(this, getString(R.string.withdraw_text_hint_2));
        } else if (isHave != 0) {
            tvWithdrawBalance.setText(getString(R.string.withdraw_text_hint_3));
            tvWithdrawBalance.setTextColor(Color.parseColor("#e53e3b"));
            ToolsUtil.showToast(this, getString(R.string.withdraw_text_hint_3));
        } else {
            //提现
            withdraw();
        }
    }

    /**
     * Back closes the screen; confirm runs the checks in withdrawAlipay before anything is sent.
     */
    @OnClick({R.id.iv_withdraw_back, R.id.tv_withdraw_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_withdraw_back:
                finish();
                break;
            case R.id.tv_withdraw_confirm:
                withdrawAlipay();
                break;
            default:
                break;
        }
    }

    private void withdraw() {
        // Prefers the saved account from the intent; the typed field is read only when no saved
        // account was passed.
        String account = alipayAccount;
        if (TextUtils.isEmpty(account)) {
            account = etWithdrawAlipayAccount.getText().toString();
        }
        String userid = SharedPreferencesUtil.getInstance(WithdrawActivity.this).getString("userId");
        String url = App.host + "work/WithDrawMoney";
        Map<String, String> map = new HashMap<>();
        map.put("alipayAccount", account);
        map.put("alipayTrueName", etWithdrawAlipayName.getText().toString());
        // Sends the raw field text, untrimmed, not the parsed double that was checked.
        map.put("withDrawMoney", etWithdrawAmount.getText().toString());
        map.put("uidx", userid);
        OkHttpClientManager.post(url, map, new OKHttpCallback<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // Only the exact code "00000:ok" counts as success; any other code shows the
                // failure toast and keeps the screen open.
                if (response.getErrorcode().equals("00000:ok")) {
                    ToolsUtil.showToast(WithdrawActivity.this, getString(R.string.withdraw_success));
                    // Result code 123 tells the launching screen that a withdrawal was accepted.
                    setResult(123);
                    finish();
                } else {
                    ToolsUtil.showToast(WithdrawActivity.this, getString(R.string.withdraw_failed));
                }
            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Hides the keyboard, using the account field's window token, only when the input method
     * reports it is active.
     */
    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(etWithdrawAlipayAccount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the keyboard on the amount field and attaches the three watchers that drive the
     * confirm button.
     */
    private void updateData() {
        ToolsUtil.showSoftInputFromWindow(this, etWithdrawAmount);
        tvWithdrawConfirm.setEnabled(false);
        etWithdrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Cancels the pending check so only the last edit within a second is validated;
                // typing "1", "12", "120" quickly gives a single check of "120".
                if (handler.hasMessages(EDIT_TEXT_POST)) {
                    handler.removeMessages(EDIT_TEXT_POST);
                }
                Message msg = new Message();
                msg.what = EDIT_TEXT_POST;
                msg.obj = s.toString();
                // The one-second delay is why isAmount can lag the field.
                handler.sendMessageDelayed(msg, 1000);
            }
        });
        etWithdrawAlipayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts, including text that is only spaces.
                if (s.toString().length() > 0) {
                    isAlipayAccount = true;
                } else {
                    isAlipayAccount = false;
                }
                // Uses the last debounced isAmount, so the button can reflect an amount check made
                // up to a second earlier.
                if (isAmount && isAlipayAccount && isAlipayName) {
                    tvWithdrawConfirm.setEnabled(true);
                    tvWithdrawConfirm.setSelected(true);
                } else {
                    tvWithdrawConfirm.setEnabled(false);
                    tvWithdrawConfirm.setSelected(false);
                }
            }
        });
        etWithdrawAlipayName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    isAlipayName = true;
                } else {
                    isAlipayName = false;
                }
                if (isAmount && isAlipayAccount && isAlipayName) {
                    tvWithdrawConfirm.setEnabled(true);
                    tvWithdrawConfirm.setSelected(true);
                } else {
                    tvWithdrawConfirm.setEnabled(false);
                    tvWithdrawConfirm.setSelected(false);
                }
            }
        });
    }

}
