/*
 * Holds delivery slots for the date range given by start_date and end_date, plus an int selected
 * value; each SlotsBean carries an is_selected int and a separate boolean.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of getDeliverySlots for type multiple; slot selected flags are set on the client. */
public class MultipleDaySlotModel {

    private int status;
    private String message;
    private List<SlotsBean> slots;
    /**
     * An int kept apart from the per-slot flags; it reads 0 when absent.
     */
    private int selected;
    private String start_date;
    private String end_date;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SlotsBean> getSlots() {
        return slots;
    }

    public int getSelected() {
        return selected;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public static class SlotsBean {

        private int id;
        private String slot;
        /**
         * Both this int and the boolean below can be written, and neither setter touches the
         * other, so code that changes one has to update the other to keep them matching.
         */
        private int is_selected;
        private boolean selected;

        public int getId() {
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

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
