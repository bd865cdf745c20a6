/*
 * Plain in-memory video entry, not ORMLite-mapped, whose two getFull methods supply fallback URLs
 * when the stored share or video URL is missing.
 */
package com.lib.bean.data;

import android.text.TextUtils;

public class Video {
    private String groupName;
    private String iconUrl;
    private String shareUrl;
    private String videoUrl;
    private String videoId;
    private String hxGroupId;

    public String getHxGroupId() {
        return hxGroupId;
    }

    public void setHxGroupId(String hxGroupId) {
        this.hxGroupId = hxGroupId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case yields a fixed web address
     * ending in hxGroupId. For example, id "42" gives that address followed by "42", and a null id
     * appends the text "null".
     */
    public String getFullShareUrl(){
        return TextUtils.isEmpty(this.shareUrl)?"http://www.site.example/app/circle/api/Wwajax/wx/group/"+getHxGroupId():this.shareUrl;
    }

    /**
     * Same fallback rule for the player address, except that the appended value is videoId.
     */
    public String getFullVideoUrl(){
        return TextUtils.isEmpty(this.videoUrl)?"http://jia.360.cn/jia_player_autosize.html?autostart=true&sn="+getVideoId():this.videoUrl;
    }
}
