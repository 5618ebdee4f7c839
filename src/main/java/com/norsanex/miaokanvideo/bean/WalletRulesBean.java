/*
 * Holds the error code and result list of the wallet rules response. Each entry is a single rule
 * text, and nothing can change after parsing.
 */
package com.norsanex.miaokanvideo.bean;

import java.util.List;

/**
 * Wallet rule lines shown under the balance.
 */
public class WalletRulesBean {

    private String errorcode;
    private List<ResultBean> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String rules;

        public String getRules() {
            return rules;
        }
    }
}
