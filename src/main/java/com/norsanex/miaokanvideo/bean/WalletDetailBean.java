/*
 * Holds a wallet-history reply: an error code and a list of ResultBean rows. Each row has an id, a
 * detail name, a creation time, a withdrawal state, a message and an amount. Times and states stay
 * as raw strings, so formatting and parsing fall to whoever displays them.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

public class WalletDetailBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int uidx;
        private String detailName;
        /**
         * Kept as text as received; nothing here checks its format.
         */
        private String createtime;
        private String withDrawState;
        private String messageInfo;
        /**
         * Stored as a double, so adding amounts picks up binary rounding, as in 0.1 + 0.2 giving
         * 0.30000000000000004; formatting to two places hides this.
         */
        private double money;

        public int getUidx() {
            return uidx;
        }

        public void setUidx(int uidx) {
            this.uidx = uidx;
        }

        public String getDetailName() {
            return detailName;
        }

        public void setDetailName(String detailName) {
            this.detailName = detailName;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getWithDrawState() {
            return withDrawState;
        }

        public void setWithDrawState(String withDrawState) {
            this.withDrawState = withDrawState;
        }

        public String getMessageInfo() {
            return messageInfo;
        }

        public void setMessageInfo(String messageInfo) {
            this.messageInfo = messageInfo;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
