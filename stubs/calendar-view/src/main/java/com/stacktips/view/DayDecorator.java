/*
 * Stand-in for the custom calendar view library, which no registry here serves. It is not the real
 * library: CustomCalendarView passes every day cell to each decorator when it refreshes.
 */
package com.stacktips.view;

public interface DayDecorator {

    void decorate(DayView dayView);
}
