/*
 * Builds a fixed help list of question-and-answer entries whose instance initializer adds thirteen
 * numbered entries in order, so every new instance starts filled. The class is package-private and
 * final, so code outside this package sees it only as a plain ArrayList.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;

final class HelpList extends ArrayList<HelpData.Body> {
	{
		add(new HelpData.Body("1.目前客户端支持哪些操作系统？",
				"目前支持Android 2.2版本及以上，IOS4.0及以上，其他操作系统还可以通过手机浏览器访问mwallet.example打开微博钱包。 "));
		add(new HelpData.Body("2.如何找回登录密码？", "请访问www.weibo.com 尝试找回登录密码。"));
		add(new HelpData.Body("3.如何找回支付密码？", "请使用PC登陆wallet.example，点击安全中心-找回支付密码，按照页面相关提示进行操作即可找回。 "));
		add(new HelpData.Body(
				"4.手机收不到短信，怎么办？",
				"有时经过网关时有可能网络通讯异常造成短信丢失，如果出现丢失几条或者延时收到短信，这种情况是属于正常的。需要您耐心等待一下，或者重新点击页面上的“重发短信校验码”试一下。 "));
		add(new HelpData.Body("5.手机接收到的短信无法打开wap链接怎么办？",
				"建议您直接打开您手机自带的浏览器，在浏览器的地址栏中输入wap网址打开即可。"));
		add(new HelpData.Body(
				"6.手机丢了，怎么办？",
				"如果你的手机丢失，请第一时间修改登录密码和支付密码，以免账号盗号。修改登录密码，请访问www.weibo.com，登录后进入“帐号设置”-“帐号安全”-“修改密码”页面进行修改。"));
		add(new HelpData.Body(
				"7.银行扣款已经成功，为什么微币账户没有钱？",
				"请先别担心，银行扣款已经成功，微博支付账户没有钱，这是因为银行的数据没有及时传输给我们，我们会在第二个工作日与银行对账后给予确认，请再耐心等待一下。如果在第二个工作日还没到账，请联系微博客服核实。"));
		add(new HelpData.Body(
				"8.重复多次付款该怎么办？",
				"由于您的支付信息银行没有即时传输给我们，造成您的银行重复扣款，我们感到非常抱歉。不过请放心，我们会在第二个工作日和银行对账，确认您的汇款后，重复支付款项会原路退回至您的付款银行卡。 "));
		add(new HelpData.Body(
				"9.付款时出现“支付时间不在许可范围内”的操作失败提示！",
				"这是银行的结算时间，每一家银行都有一个结算的时间，在这个时间段内，是不能进行网上交易的，如果您的交易付款时间正好在这个时间里面，那么很抱歉，则会在银行支付页面显示“支付时间不在许可范围内”，请您了解。您稍后付款就可以了。 "));
		add(new HelpData.Body(
				"10.如何进行提现操作？",
				"目前支持个人账户的普通提现以及卡通提现，普通提现3个工作日内到账，快捷银行卡提现实时到账。请到wallet.example设置提现银行卡。 "));
		add(new HelpData.Body("11.提现申请成功是否等于提现成功？",
				"不是，不同银行的到账时间不一致，当提现完成之后，微博钱包或者银行会通过手机短信提醒您。"));
		add(new HelpData.Body(
				"12.充值话费一般多久到账？",
				"手机话费快充付款成功后话费1-10分钟到账，如遇到运营商故障可能导致发货较慢。若运营商发货失败，我们会将资金返回到您的账户里。"));
		// Last entry; appending new entries after it keeps list order in step with the numbers
		// inside the question strings.
		add(new HelpData.Body(
				"13.还有其他问题或建议怎么办？",
				"如果有任何疑问或者建议，欢迎使用客户端中的反馈功能，或致电微博客服或微博钱包的客服：4000000000。"));
	}
}
