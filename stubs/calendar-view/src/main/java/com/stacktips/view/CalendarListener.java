/*
 * Stand-in for the custom calendar view library, which no registry here serves. It is not the real
 * library: CustomCalendarView reports a tapped day and a month change through it.
 */
package com.stacktips.view;

import java.util.Date;

public interface CalendarListener {

    void onDateSelected(Date date);

    void onMonthChanged(Date date);
}
