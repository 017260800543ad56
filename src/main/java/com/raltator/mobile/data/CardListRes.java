/*
 * Response wrapping LoginRes.CardList entries. getBody substitutes a new empty Body when unset,
 * and that Body's cardList is null, so callers must still check the list.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;
import java.io.Serializable;
/**
 * 卡列表信息
 */
public class CardListRes extends BaseResult {
	private static final long serialVersionUID = 5046104251877791766L;

	private CardListRes.Body body;

	public CardListRes.Body getBody() {
		return body == null ? new CardListRes.Body() : body;
	}

	public void setBody(CardListRes.Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = -5163382433197791973L;
		public ArrayList<LoginRes.CardList> cardList;
	}
}
