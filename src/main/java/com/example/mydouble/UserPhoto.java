/*
 * Holds one parsed photo entry and turns its url into an absolute address.
 */
package com.example.mydouble;

import org.json.JSONException;
import org.json.JSONObject;

// 对应服务端返回的每一项:{id, size, taken_at, url}
public class UserPhoto {
    public final String id;
    public final long size;
    public final long takenAt;
    public final String url;

    public UserPhoto(String id, long size, long takenAt, String url) {
        this.id = id;
        this.size = size;
        this.takenAt = takenAt;
        this.url = url;
    }

    /**
     * Only id is required, and a missing id throws JSONException; size and taken_at default to 0,
     * and url defaults to an empty string.
     */
    public static UserPhoto fromJson(JSONObject o) throws JSONException {
        return new UserPhoto(
                o.getString("id"),
                o.optLong("size", 0),
                o.optLong("taken_at", 0),
                o.optString("url", "")
        );
    }

    // url 若为相对路径,则拼接 baseUrl 转成绝对 URL
    public String absoluteUrl(String baseUrl) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = baseUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        // A leading slash on url is dropped and a trailing slash is added to the base, so base "s"
        // with url "/p.jpg" and base "s/" with url "p.jpg" both give "s/p.jpg".
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }
}
