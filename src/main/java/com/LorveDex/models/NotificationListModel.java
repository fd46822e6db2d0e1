/*
 * Holds notifications as DataBean entries of image, title, description, date and time, all
 * read-only strings, alongside a status and message.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of getNotifications. */
public class NotificationListModel {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String image;
        private String title;
        private String description;
        /**
         * Date and time arrive as two separate strings with no format fixed here, so any sorting
         * or parsing has to join them and choose a format.
         */
        private String date;
        private String time;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }
}
