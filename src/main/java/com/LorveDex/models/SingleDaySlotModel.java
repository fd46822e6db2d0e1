/*
 * Holds the delivery days for a single-day order, each with its list of time slots. Both days and
 * slots carry flags that the client can change after the reply is read, so the screen can keep
 * track of what the user picked.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of getDeliverySlots for type single; selected flags are set on the client. */
public class SingleDaySlotModel {

    private int status;
    private String message;
    private List<DaysBean> days;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DaysBean> getDays() {
        return days;
    }

    public static class DaysBean {

        private String date;
        /**
         * The boolean day flag, changed through setSelected, is separate from anything the slots
         * carry.
         */
        private boolean selected;
        private List<SlotsBean> slots;

        public String getDate() {
            return date;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<SlotsBean> getSlots() {
            return slots;
        }

        public static class SlotsBean {

            private String id;
            private String slot;
            /**
             * An int flag with its own setter, kept apart from the boolean selected below, so a
             * slot carries two separate selection fields.
             */
            private int is_selected;
            private String warning_msg;
            /**
             * Has only a setter in this class; it can be set without touching is_selected.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public String getSlot() {
                return slot;
            }

            public int getIs_selected() {
                return is_selected;
            }

            public void setIs_selected(int is_selected) {
                this.is_selected = is_selected;
            }

            public String getWarning_msg() {
                return warning_msg;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
