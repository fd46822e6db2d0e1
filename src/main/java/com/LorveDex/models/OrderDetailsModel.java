/*
 * Holds an order's calendar as a list of date and status pairs, plus the server's current date,
 * all as text.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of getOrderDetails; dates are yyyy-MM-dd. */
public class OrderDetailsModel {

    private int status;
    private String message;
    private List<CalendarBean> calendar;
    /**
     * Uses the same yyyy-MM-dd text as each entry's date; since that format puts the year first
     * with fixed widths, String.compareTo orders these values the same way as the dates.
     */
    private String current_date;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CalendarBean> getCalendar() {
        return calendar;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public static class CalendarBean {

        private String date;
        private String status;

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }
    }
}
