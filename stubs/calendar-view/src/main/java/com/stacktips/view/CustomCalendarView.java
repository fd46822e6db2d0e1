/*
 * Stand-in for the custom calendar view library, which no registry here serves. It is not the real
 * library: a small month grid written from the app's calls. A title row shows the month with
 * previous/next controls; below it the weeks are rows of DayView cells that the decorators colour
 * and that report taps to the CalendarListener.
 */
package com.stacktips.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CustomCalendarView extends LinearLayout {

    private Calendar month;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private List<DayDecorator> decorators;
    private CalendarListener calendarListener;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        // The attrs reach only LinearLayout here, so this stub reads none of the calendar's own
        // XML styling attributes, unlike the library, which takes its title, day and background
        // colours from them.
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /** Shows the month of the given calendar, rebuilding and redecorating every cell. */
    public void refreshCalendar(Calendar calendar) {
        month = (Calendar) calendar.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        removeAllViews();

        LinearLayout title = row();
        title.addView(control("<", "Previous month", -1));
        TextView name = cell(new TextView(getContext()));
        name.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        title.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        title.addView(control(">", "Next month", 1));
        addView(title);

        LinearLayout names = row();
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView weekday = cell(new TextView(getContext()));
            weekday.setText(weekdays[(firstDayOfWeek - 1 + i) % 7 + 1]);
            names.addView(weekday);
        }
        addView(names);

        Calendar day = (Calendar) month.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        do {
            LinearLayout week = row();
            for (int i = 0; i < 7; i++) {
                final DayView dayView = cell(new DayView(getContext()));
                dayView.bind(day.getTime());
                if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
                    dayView.setTextColor(Color.LTGRAY);
                    dayView.setVisibility(showOverflowDate ? VISIBLE : INVISIBLE);
                }
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (calendarListener != null) {
                            calendarListener.onDateSelected(dayView.getDate());
                        }
                    }
                });
                if (decorators != null) {
                    for (DayDecorator decorator : decorators) {
                        decorator.decorate(dayView);
                    }
                }
                week.addView(dayView);
                day.add(Calendar.DATE, 1);
            }
            addView(week);
        } while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
    }

    private View control(String text, String description, final int step) {
        TextView control = cell(new TextView(getContext()));
        control.setText(text);
        control.setContentDescription(description);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, step);
                refreshCalendar(month);
                if (calendarListener != null) {
                    calendarListener.onMonthChanged(month.getTime());
                }
            }
        });
        return control;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private <T extends TextView> T cell(T view) {
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }
}
