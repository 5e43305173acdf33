/*
 * Holds the display text for one row, filled by setters, plus a view type. viewType starts at 0,
 * which VideoAdapter treats as an ad row, so a media row needs setViewType(1), as MediaQuery does.
 */
package com.milelia.videoplayer.model;

/** One video or image row; view type 1 is a media item, 2 an ad row. */
public class VideoItem {
    private String _ID;
    /**
     * A file path: the player wraps it with Uri.fromFile, and the list and pager load it directly.
     */
    private String DATA;
    private String DISPLAY_NAME;
    /**
     * Already formatted for display, like DATE and DURATION, as MediaQuery sets them.
     */
    private String SIZE;
    private String DATE;
    private String DURATION;
    private int viewType;

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public void setDISPLAY_NAME(String DISPLAY_NAME) {
        this.DISPLAY_NAME = DISPLAY_NAME;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
