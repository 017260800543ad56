/*
 * Response model for the quick-pay bank information. Body carries the bound phone number, a list
 * of pay channels, each with code, name and supported banks, and a Content with the line and
 * agreement links. Each getter replaces a null field with "", a new empty list or a new empty
 * object. Callers can therefore chain calls such as getBody().getContent().getLinks() without null
 * checks. Writes into those fallback objects are not kept, and only the setters store values.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 绑定快捷支付卡的银行信息（getUmpCardInfo 的返回数据）
 */
public class BindingBankCard extends BaseResult {

	private static final long serialVersionUID = 3614822037786920388L;

	private BindingBankCard.Body body;

	/**
	 * Never null; a missing body gives a new empty Body on each call.
	 */
	public BindingBankCard.Body getBody() {
		// The fallback Body is a new object on each call, so edits to it are discarded.
		return body == null ? new BindingBankCard.Body() : body;
	}

	public void setBody(BindingBankCard.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {

		private static final long serialVersionUID = 4192120466128614622L;

		private String bindedMobilePhoneNo2; // 已绑定的手机号
		private ArrayList<BindingBankCard.PayChannelList> payChannelList; // 支付方式列表
		private BindingBankCard.Content content; // 线路及协议链接

		public String getBindedMobilePhoneNo2() {
			return bindedMobilePhoneNo2 == null ? "" : bindedMobilePhoneNo2;
		}

		public void setBindedMobilePhoneNo2(String bindedMobilePhoneNo2) {
			this.bindedMobilePhoneNo2 = bindedMobilePhoneNo2;
		}

		public ArrayList<BindingBankCard.PayChannelList> getPayChannelList() {
			// The empty fallback list is new on each call, so adding to it changes nothing; assign
			// through setPayChannelList.
			return payChannelList == null ? new ArrayList<BindingBankCard.PayChannelList>() : payChannelList;
		}

		public void setPayChannelList(ArrayList<BindingBankCard.PayChannelList> payChannelList) {
			this.payChannelList = payChannelList;
		}

		public BindingBankCard.Content getContent() {
			// An absent content yields an empty Content, which in turn reports "" as its line and
			// no links.
			return content == null ? new BindingBankCard.Content() : content;
		}

		public void setContent(BindingBankCard.Content content) {
			this.content = content;
		}
	}

	public static class PayChannelList implements Serializable {

		private static final long serialVersionUID = 3363348285545608359L;

		private String payModeCode; // 支付方式code，如 KUAIJIE
		private String payModeName; // 支付方式名称
		private ArrayList<BindingBankCard.PayChannelDtlList> payChannelDtlList; // 支持的银行

		public String getPayModeCode() {
			return payModeCode == null ? "" : payModeCode;
		}

		public void setPayModeCode(String payModeCode) {
			this.payModeCode = payModeCode;
		}

		public String getPayModeName() {
			return payModeName == null ? "" : payModeName;
		}

		public void setPayModeName(String payModeName) {
			this.payModeName = payModeName;
		}

		public ArrayList<BindingBankCard.PayChannelDtlList> getPayChannelDtlList() {
			// A channel with no bank list gives an empty list, so loops over it run zero times.
			return payChannelDtlList == null ? new ArrayList<BindingBankCard.PayChannelDtlList>() : payChannelDtlList;
		}

		public void setPayChannelDtlList(ArrayList<BindingBankCard.PayChannelDtlList> payChannelDtlList) {
			this.payChannelDtlList = payChannelDtlList;
		}
	}

	/**
	 * 支持的银行，与 PayChannel 中的银行为同一数据
	 */
	public static class PayChannelDtlList extends PayChannelDetail {

		private static final long serialVersionUID = 688757198293235751L;
	}

	public static class Content implements Serializable {

		private static final long serialVersionUID = -3803121588648487095L;

		private String line; // 线路
		private ArrayList<BindingBankCard.linksDetail> links; // 协议链接

		public String getLine() {
			return line == null ? "" : line;
		}

		public void setLine(String line) {
			this.line = line;
		}

		public ArrayList<BindingBankCard.linksDetail> getLinks() {
			// Absent links read as an empty list, never null.
			return links == null ? new ArrayList<BindingBankCard.linksDetail>() : links;
		}

		public void setLinks(ArrayList<BindingBankCard.linksDetail> links) {
			this.links = links;
		}
	}

	public static class linksDetail implements Serializable {

		private static final long serialVersionUID = 1718955444080186574L;

		private String url; // 链接地址
		private String text; // 链接文字

		/**
		 * Both url and text read as "" when absent, so a link entry never returns null.
		 */
		public String getUrl() {
			return url == null ? "" : url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getText() {
			return text == null ? "" : text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
