// Stand-in for the sign-in library's notification callback
// (com.blackberry.ids.INotificationCallback).
package com.blackberry.ids;

public interface INotificationCallback {
    void call(int type, String info, int code);
}
