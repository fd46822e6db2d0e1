/*
 * Holds a wallet reply: the balance and its currency as separate strings, plus a list of history
 * entries. Each entry has a code, a date, a time, a text and an amount, all kept as strings.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of getUserWallet. */
public class WalletDetailModel {

    private int status;
    private String message;
    /**
     * Kept apart from balance, so the symbol and the figure arrive as separate strings.
     */
    private String currency;
    private String balance;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCurrency() {
        return currency;
    }

    public String getBalance() {
        return balance;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One wallet history entry; amount is a string like the balance, not a number.
     */
    public static class DataBean {

        private String code;
        private String date;
        private String time;
        private String text;
        private String amount;

        public String getCode() {
            return code;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getText() {
            return text;
        }

        public String getAmount() {
            return amount;
        }
    }
}
