/*
 * Turns a bank's pay-channel list into a flat list of selectable card options. getInfo walks every
 * channel's detail list and emits one entry per supported card type, labelled as channel name and
 * type and flagged when it is a credit card.
 */
package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支持直接充值的卡
 * 
 */
public class AddDirectCardInfo implements Serializable {
	private static final long serialVersionUID = -3442453252958372825L;
	public static final String CREDIT = "信用卡";
	public static final String DEBIT = "储蓄卡";
	/**
	 * Label built by getInfo as "<channelName>-<type>", with the type taken from DEBIT or CREDIT.
	 */
	public String info = ""; // 银行名称-卡类型
	public boolean isCredit = false;// 是否为信用卡
	public String channelCode; // 渠道code

	/**
	 * Only the exact string "1" counts as supported, and debit is emitted before credit. Example:
	 * a detail named N with debit "1" and credit "1" yields "N-储蓄卡" and then "N-信用卡" (isCredit
	 * true), both sharing one channelCode; a detail with neither yields nothing. A null argument
	 * yields an empty list.
	 */
	public static ArrayList<AddDirectCardInfo> getInfo(
			ArrayList<BindingBankCard.PayChannelList> payChannelLists) {
		ArrayList<AddDirectCardInfo> infos = new ArrayList<AddDirectCardInfo>();
		if (payChannelLists != null) {
			for (int i = 0; i < payChannelLists.size(); i++) {
				ArrayList<BindingBankCard.PayChannelDtlList> arrayList = payChannelLists.get(i)
						.getPayChannelDtlList();
				for (BindingBankCard.PayChannelDtlList payChannelDtlList : arrayList) {
					if ("1".equals(payChannelDtlList.getDebit())) {
						AddDirectCardInfo info = new AddDirectCardInfo();
						info.info = payChannelDtlList.getChannelName() + "-"
								+ DEBIT;
						info.channelCode = payChannelDtlList.getChannelCode();
						infos.add(info);
					}

					if ("1".equals(payChannelDtlList.getCredit())) {
						AddDirectCardInfo info = new AddDirectCardInfo();
						info.info = payChannelDtlList.getChannelName() + "-"
								+ CREDIT;
						info.isCredit = true;
						info.channelCode = payChannelDtlList.getChannelCode();
						infos.add(info);
					}
				}
			}
		}
		return infos;
	}
}
