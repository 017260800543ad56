/*
 * Holds a list of Patch records, each described by ids, type strings, version, release notes, a
 * URL and a hash, all as strings. getBody falls back to a new empty Body whose patchList remains
 * null until set. Each Patch getter returns "" for an unset field, so a patch with no url or hash
 * looks the same as one whose value was sent empty.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
public class GetPatchsRes extends BaseResult{

	/**
	 * 获取热部署patch请求反馈信息
	 */
	private static final long serialVersionUID = -6006356428648812916L;

	private GetPatchsRes.Body body;

	public GetPatchsRes.Body getBody() {
		return body == null ? new GetPatchsRes.Body() : body;
	}

	public void setBody(GetPatchsRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable{

		/**
		 * 获取热部署patch请求反馈信息body
		 */
		private static final long serialVersionUID = 5974857767624225733L;

		/**
		 * No getter or default, so code that walks the list needs a null check even when getBody
		 * returned a placeholder.
		 */
		public ArrayList<GetPatchsRes.Patch> patchList;
	}

	public static class Patch implements Serializable{

		/**
		 * 获取热部署patch请求反馈信息实体
		 */
		private static final long serialVersionUID = -2749320445543402247L;

		private String appType;
		private String hash;
		private String id;
		/**
		 * id and patchId are separate fields with separate accessors; nothing here keeps them in
		 * step.
		 */
		private String patchId;
		private String platformType;
		private String releaseNotes;
		private String type;
		private String url;
		private String version;
		public String getAppType() {
			return appType == null ? "" : appType;
		}
		/**
		 * Returned as stored; this class does no comparison of the hash against any downloaded
		 * data.
		 */
		public String getHash() {
			return hash == null ? "" : hash;
		}
		public String getId() {
			return id == null ? "" : id;
		}
		public String getPatchId() {
			return patchId == null ? "" : patchId;
		}
		public String getPlatformType() {
			return platformType == null ? "" : platformType;
		}
		public String getReleaseNotes() {
			return releaseNotes == null ? "" : releaseNotes;
		}
		public String getType() {
			return type == null ? "" : type;
		}
		public String getUrl() {
			return url == null ? "" : url;
		}
		public String getVersion() {
			return version == null ? "" : version;
		}
		public void setAppType(String appType) {
			this.appType = appType;
		}
		public void setHash(String hash) {
			this.hash = hash;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setPatchId(String patchId) {
			this.patchId = patchId;
		}
		public void setPlatformType(String platformType) {
			this.platformType = platformType;
		}
		public void setReleaseNotes(String releaseNotes) {
			this.releaseNotes = releaseNotes;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setVersion(String version) {
			this.version = version;
		}
	
	
	}
}
