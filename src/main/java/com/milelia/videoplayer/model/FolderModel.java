package com.milelia.videoplayer.model;

/** One folder that holds videos: name, video count as text and bucket id; view type 2 is an ad row. */
public class FolderModel {
    public String bucket;
    public String size;
    public String bid;
    private int viewType = 1;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
