/*
 * Holds the title and summery text of one notification in two public, mutable fields.
 */
package com.garrilix.yundong.notification;

public class NotificationContentWrapper {
    public String title;
    public String summery;

    public NotificationContentWrapper(String title, String summery) {
        this.title = title;
        this.summery = summery;
    }
}
