/*
 * Carries the login reply. Its user entry holds the profile, the first-login flag and the wallet
 * state. Money values are doubles, and the withdrawal fields decide whether a withdrawal may be
 * made.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Login and user info response. The same shape carries the wallet figures.
 */
public class LoginResultBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int userid;
        private String nickname;
        /**
         * Plain avatar URL.
         */
        private String headimg;
        private String invitationCode;
        /**
         * 1 sends a new user to pick tags.
         */
        private int isFirstLogin;
        private int isV;
        /**
         * Current balance.
         */
        private double wallet;
        private double totalMoney;
        /**
         * Smallest amount that may be withdrawn.
         */
        private double withDrawAmount;
        /**
         * Any non-zero value blocks a new withdrawal.
         */
        private int isHaveWithDraw;
        /**
         * Alipay account and its holder's name, both read-only here.
         */
        private String alipayAccount;
        private String alipayTrueName;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public int getIsFirstLogin() {
            return isFirstLogin;
        }

        public int getIsV() {
            return isV;
        }

        public double getWallet() {
            return wallet;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public double getWithDrawAmount() {
            return withDrawAmount;
        }

        public int getIsHaveWithDraw() {
            return isHaveWithDraw;
        }

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public String getAlipayTrueName() {
            return alipayTrueName;
        }
    }
}
