// Stand-in for the Umeng share SDK (com.umeng.socialize), a plain stand-in: a web link to share,
// with its title, description and thumbnail. It only holds them for ShareAction.
package com.umeng.socialize.media;

/**
 * Shared web page.
 */
public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    @Override
    public String toString() {
        return "UMWeb(" + mUrl + ", title=" + mTitle + ", description=" + mDescription + ", thumb=" + mThumb + ")";
    }
}
