// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.notifications;

/** Colour of a Utils.makeNotification bar: DEFAULT dark grey, ERROR red, SUCCESS green. */
public enum GFMinimalNotificationStyle {
    DEFAULT, ERROR, SUCCESS
}
