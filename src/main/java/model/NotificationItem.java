/*
 * Holds one notification as strings filled through setters. id and dateTime can be set but have no
 * getters, so only dateTimeText, message, title and image are read back.
 */
package model;

/** One notification of the league. */
public class NotificationItem {
    private String id, dateTimeText, dateTime, message, title, image;

    public void setId(String id) {
        this.id = id;
    }

    public String getDateTimeText() {
        return dateTimeText;
    }

    public void setDateTimeText(String dateTimeText) {
        this.dateTimeText = dateTimeText;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
