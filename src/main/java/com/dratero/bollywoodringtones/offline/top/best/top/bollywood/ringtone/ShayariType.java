/*
 * Static values passed between classes, such as the ringtone URI for a contact.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

public class ShayariType {
    public static int selectedType = 1;
    public static String ringtoneUri, resourceName;
}
