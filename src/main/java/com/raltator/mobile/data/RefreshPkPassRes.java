/*
 * Holds the response to a pass refresh: a Body carrying the pass identity, version, code value,
 * colours, group data, file data and status fields. getBody never returns null. Unlike most
 * response bodies in this package, the Body string getters pass null through, so each of them can
 * return null when the field was never set.
 */
package com.raltator.mobile.data;

import java.io.Serializable;

public class RefreshPkPassRes extends BaseResult {

    private static final long serialVersionUID = -3129925543338915169L;

    /**
     * Null until setBody; getBody substitutes an empty Body that it does not save.
     */
    private Body body;

    /**
     * A fresh Body from here is not kept, so writing to it changes nothing in this response.
     */
    public Body getBody() {
        return body == null ? new Body() : body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private static final long serialVersionUID = 8537177318005167384L;

        private String pkPassId;
        private String pkPassVersion;
        private String codeValue;
        private String bgColor;
        private String fgColor;
        private String groupName;
        private String groupId;
        private String pkPassType;
        private String groupType;
        private String fileData;
        /**
         * Public ints read as 0 when the value is never set, and so does the private autoUpdate
         * field.
         */
        public int pkPassStatus;
        public int isNull;
        
        /**
         * 系统自动更新
         */
        private int autoUpdate;
        /**
         * Failure reason text; read it through getReason, which may return null.
         */
        private String reason;

        /**
         * The ternary returns the field in both branches, so this getter and the others here
         * return exactly the stored value, null included.
         */
        public String getBgColor() {
            return null == bgColor ? null : bgColor;
        }

        public String getCodeValue() {
            return null == codeValue ? null : codeValue;
        }

        public String getFgColor() {
            return null == fgColor ? null : fgColor;
        }

        public String getFileData() {
            return null == fileData ? null : fileData;
        }

        /**
         * Gives the same result as the other getters: null when no group id was set.
         */
        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return null == groupName ? null : groupName;
        }

        public String getGroupType() {
            return null == groupType ? null : groupType;
        }

        public String getPkPassId() {
            return null == pkPassId ? null : pkPassId;
        }

        public String getPkPassType() {
            return null == pkPassType ? null : pkPassType;
        }

        public String getPkPassVersion() {
            return null == pkPassVersion ? null : pkPassVersion;
        }

        public String getReason() {
            return null == reason ? null : reason;
        }

        /**
         * Setters store values unchanged; nothing here checks colour strings or ids.
         */
        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setCodeValue(String codeValue) {
            this.codeValue = codeValue;
        }

        public void setFgColor(String fgColor) {
            this.fgColor = fgColor;
        }

        public void setFileData(String fileData) {
            this.fileData = fileData;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public void setPkPassId(String pkPassId) {
            this.pkPassId = pkPassId;
        }

        public void setPkPassType(String pkPassType) {
            this.pkPassType = pkPassType;
        }

        public void setPkPassVersion(String pkPassVersion) {
            this.pkPassVersion = pkPassVersion;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

    }
}
