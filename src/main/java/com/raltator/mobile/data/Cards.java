/*
 * Holds one pass read from pass.json together with view state for the card list. The public
 * fields, such as download status, list position, shown face, verified coupon code and push flags,
 * are read and written directly. Status stores the int code of a PKPassDownload, so compare it
 * with getCode() rather than with the constant. The pass content sits behind getters that return
 * "" for a missing string and a new empty Style for a missing style. Style groups a layout's
 * fields into five lists of Field, and Cards, Style, Field and Barcode all implement Serializable.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡包（pass.json）的数据，以及卡片在界面上的状态
 */
public class Cards implements Serializable {

	private static final long serialVersionUID = 6015328127766437912L;

	/** 下载状态，见 PKPassDownload，新建时为 NO */
	public int status = PKPassDownload.NO.getCode();
	/** 卡片在列表中的位置 */
	public int position;
	/** 0 正面，1 背面 */
	public int front_revers;
	/** 优惠券验证后返回的券码 */
	public String pinCouponCode;
	/** 推送后需要刷新 */
	public boolean push_Refurbish;
	/** 由推送打开 */
	public boolean isPush;

	/**
	 * Colors stay as text; a missing one reads as "", which a color parser will not accept, so
	 * check before converting.
	 */
	private String foregroundColor; // 前景色，如 "rgb(255, 255, 255)"
	private String labelColor; // 标签颜色
	private String logoText; // logo 旁的文字
	private Cards.Barcode barcode; // 条码
	/**
	 * Reading an absent style through getGeneric or getCoupon gives a throwaway Style, so changes
	 * to it last only if passed to setGeneric or setCoupon.
	 */
	private Cards.Style generic; // 会员卡样式
	private Cards.Style coupon; // 优惠券样式

	/**
	 * String getters return "" in place of null.
	 */
	public String getForegroundColor() {
		return foregroundColor == null ? "" : foregroundColor;
	}

	public void setForegroundColor(String foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public String getLabelColor() {
		return labelColor == null ? "" : labelColor;
	}

	public void setLabelColor(String labelColor) {
		this.labelColor = labelColor;
	}

	public String getLogoText() {
		return logoText == null ? "" : logoText;
	}

	public void setLogoText(String logoText) {
		this.logoText = logoText;
	}

	/**
	 * May be null: a pass without a barcode has none.
	 */
	public Cards.Barcode getBarcode() {
		return barcode;
	}

	public void setBarcode(Cards.Barcode barcode) {
		this.barcode = barcode;
	}

	/**
	 * Never null; a pass without this style gives a new empty Style that is not kept.
	 */
	public Cards.Style getGeneric() {
		return generic == null ? new Cards.Style() : generic;
	}

	public void setGeneric(Cards.Style generic) {
		this.generic = generic;
	}

	public Cards.Style getCoupon() {
		return coupon == null ? new Cards.Style() : coupon;
	}

	public void setCoupon(Cards.Style coupon) {
		this.coupon = coupon;
	}

	/**
	 * 卡片样式中的各组字段
	 */
	public static class Style implements Serializable {

		private static final long serialVersionUID = -3109872265740181543L;

		/**
		 * A Style made with new starts with five empty lists, so callers can iterate or add
		 * without a null check; a list later replaced by assignment can still be null.
		 */
		public ArrayList<Cards.Field> headerFields = new ArrayList<Cards.Field>();
		public ArrayList<Cards.Field> primaryFields = new ArrayList<Cards.Field>();
		public ArrayList<Cards.Field> secondaryFields = new ArrayList<Cards.Field>();
		public ArrayList<Cards.Field> auxiliaryFields = new ArrayList<Cards.Field>();
		public ArrayList<Cards.Field> backFields = new ArrayList<Cards.Field>();
	}

	/**
	 * 卡片上的一个字段
	 */
	public static class Field implements Serializable {

		private static final long serialVersionUID = 4486204757163860922L;

		private String key;
		private String label;
		private String value;
		private String textAlignment; // PKTextAlignmentLeft / Right / Center，未设置时为 null

		public String getKey() {
			return key == null ? "" : key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getLabel() {
			return label == null ? "" : label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getValue() {
			return value == null ? "" : value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Unlike the other Field getters this one passes null through, so compare with a call such
		 * as "PKTextAlignmentRight".equals(field.getTextAlignment()), which tolerates null.
		 */
		public String getTextAlignment() {
			return textAlignment;
		}

		public void setTextAlignment(String textAlignment) {
			this.textAlignment = textAlignment;
		}
	}

	/**
	 * 条码
	 */
	public static class Barcode implements Serializable {

		private static final long serialVersionUID = -1968301417436021573L;

		private String message; // 条码内容
		private String altText; // 条码下方的文字

		public String getMessage() {
			return message == null ? "" : message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getAltText() {
			return altText == null ? "" : altText;
		}

		public void setAltText(String altText) {
			this.altText = altText;
		}
	}
}
