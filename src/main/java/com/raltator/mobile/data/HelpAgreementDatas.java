/*
 * Holds shared static lists of help entries: one prefilled help list and two agreement lists that
 * start out empty.
 */
package com.raltator.mobile.data;

import java.util.ArrayList;

public class HelpAgreementDatas {


	public static ArrayList<HelpData.Body> helps = new HelpList();

	public static ArrayList<HelpData.Body> activateAgreement = new ArrayList<HelpData.Body>();

	public static ArrayList<HelpData.Body> bindingAgreement = new ArrayList<HelpData.Body>();

}
