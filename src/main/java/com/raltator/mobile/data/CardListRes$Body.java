package com.raltator.mobile.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CardListRes$Body implements Serializable {
	private static final long serialVersionUID = -5163382433197791973L;
	/**
	 * cardList is null when absent, even in the fallback Body.
	 */
	public ArrayList<LoginRes$CardList> cardList;
}
