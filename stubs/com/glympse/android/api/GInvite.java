// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

/** One way a share reaches its viewers: a code and the link that opens it. */
public final class GInvite {
    public static final int STATE_FAILED = 2;
    public static final int STATE_SUCCEEDED = 3;

    final int type;
    private final String name;
    private final String address;
    private boolean visible;
    private boolean completed;
    private GTicket requestTicket;
    private int state;
    private String error;
    String code;
    String url;

    GInvite(int type, String name, String address) {
        this.type = type;
        this.name = name;
        this.address = address;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRequestTicket(GTicket ticket) {
        requestTicket = ticket;
    }

    public int getState() {
        return state;
    }

    void setState(int state, String error) {
        this.state = state;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
