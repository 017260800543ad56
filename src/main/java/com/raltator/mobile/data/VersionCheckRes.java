/*
 * Version-check response whose Body carries the newest version, a download url, a description,
 * release notes and an int type. getBody never returns null, and every string getter returns ""
 * for a missing value, so an absent body reads as empty strings and type 0.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class VersionCheckRes extends BaseResult {

    private static final long serialVersionUID = -1455080962953480891L;
    private Body body;

    public Body getBody() {
        return body == null ? new Body() : body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private static final long serialVersionUID = -7304178731676796731L;

        private String newestVersion;

        private String url;

        private String desc;

        /**
         * Reads as 0 when the value is never set.
         */
        private int type;

        private String releaseNotes;

        public String getDesc() {
            return null == desc ? "" : desc;
        }

        /**
         * An empty result means no version was set, so check for "" before comparing it.
         */
        public String getNewestVersion() {
            return null == newestVersion ? "" : newestVersion;
        }

        public String getReleaseNotes() {
            return null == releaseNotes ? "" : releaseNotes;
        }

        public int getType() {
            return type;
        }

        /**
         * Empty when unset; check for "" before using it as a download address.
         */
        public String getUrl() {
            return null == url ? "" : url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setNewestVersion(String newestVersion) {
            this.newestVersion = newestVersion;
        }

        public void setReleaseNotes(String releaseNotes) {
            this.releaseNotes = releaseNotes;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
