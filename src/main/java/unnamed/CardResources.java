/*
 * Static lookups that map card data to Android resources: a card-number character to its digit
 * image, a numeric card type to an icon or a localized name, a bank id code to a logo, and a
 * star-level string to a list or detail background. Each method compares its input against fixed
 * values and returns a fallback when none match.
 */
package unnamed;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

/**
 * 银行卡相关的图片和文字资源
 * 
 */
public class CardResources {

	/**
	 * 数字字符对应的卡号图片
	 * 
	 */
	public static int digitDrawable(char digit) {
		// Any character other than '0' to '9', such as a space or separator, also yields the
		// zero-digit image.
		int digitDrawable = R.drawable.card_num_0;
		switch (digit) {
		case '0':
			digitDrawable = R.drawable.card_num_0;
			break;
		case '1':
			digitDrawable = R.drawable.card_num_1;
			break;
		case '2':
			digitDrawable = R.drawable.card_num_2;
			break;
		case '3':
			digitDrawable = R.drawable.card_num_3;
			break;
		case '4':
			digitDrawable = R.drawable.card_num_4;
			break;
		case '5':
			digitDrawable = R.drawable.card_num_5;
			break;
		case '6':
			digitDrawable = R.drawable.card_num_6;
			break;
		case '7':
			digitDrawable = R.drawable.card_num_7;
			break;
		case '8':
			digitDrawable = R.drawable.card_num_8;
			break;
		case '9':
			digitDrawable = R.drawable.card_num_9;
			break;
		default:
			break;
		}
		return digitDrawable;
	}

	/**
	 * 卡的类型对应的图标
	 * 
	 */
	public static int cardTypeIcon(int type) {
		// Types 1 and 3 share one icon; any type outside 1 to 4 returns -1 rather than a drawable,
		// so callers must check before using it.
		int icon = R.drawable.icon_chu;
		if (type == 1) {
			icon = R.drawable.icon_chu;
		} else if (type == 2) {
			icon = R.drawable.icon_xin;
		} else if (type == 3) {
			icon = R.drawable.icon_chu;
		} else if (type == 4) {
			icon = R.drawable.icon_hui;
		} else {
			icon = -1;
		}
		return icon;
	}

	/**
	 * 获得银行logo
	 * 
	 */
	public static int bankLogo(String bankId) {
		// The literal is the receiver, so matching is case-insensitive and null-safe: a lowercase
		// id matches like its uppercase form, and null or an unknown id returns -1.
		int icon = -1;
		if ("CMB".equalsIgnoreCase(bankId)) {
			icon = R.drawable.cmb_logo;
		} else if ("ABC".equalsIgnoreCase(bankId)) {
			icon = R.drawable.abc_logo;
		} else if ("BOC".equalsIgnoreCase(bankId)) {
			icon = R.drawable.boc_logo;
		} else if ("BOS".equalsIgnoreCase(bankId)) {
			icon = R.drawable.bos_logo;
		} else if ("CCB".equalsIgnoreCase(bankId)) {
			icon = R.drawable.ccb_logo;
		} else if ("CEB".equalsIgnoreCase(bankId)) {
			icon = R.drawable.ceb_logo;
		} else if ("CIB".equalsIgnoreCase(bankId)) {
			icon = R.drawable.cib_logo;
		} else if ("CITIC".equalsIgnoreCase(bankId)) {
			icon = R.drawable.citic_logo;
		} else if ("CMBC".equalsIgnoreCase(bankId)) {
			icon = R.drawable.cmbc_logo;
		} else if ("COMM".equalsIgnoreCase(bankId)) {
			icon = R.drawable.comm_logo;
		} else if ("HXB".equalsIgnoreCase(bankId)) {
			icon = R.drawable.hxb_logo;
		} else if ("ICBC".equalsIgnoreCase(bankId)) {
			icon = R.drawable.icbc_logo;
		} else if ("PSBC".equalsIgnoreCase(bankId)) {
			icon = R.drawable.psbc_logo;
		} else if ("SDB".equalsIgnoreCase(bankId)) {
			icon = R.drawable.sdb_logo;
		} else if ("SHRCB".equalsIgnoreCase(bankId)) {
			icon = R.drawable.shrcb_logo;
		} else if ("SPDB".equalsIgnoreCase(bankId)) {
			icon = R.drawable.spdb_logo;
		}
		return icon;
	}

	/**
	 * 星级不同，银行卡背景也不同
	 * 
	 */
	public static int cardBackground(String starLevel) {
		// Level "2", null or any unmatched level gives the gold background; "1", "3" and "4" pick
		// the other three.
		int result = R.drawable.card_gold;
		if ("2".equalsIgnoreCase(starLevel)) {
			result = R.drawable.card_gold;
		} else if ("1".equalsIgnoreCase(starLevel)) {
			result = R.drawable.card_blue;
		} else if ("3".equalsIgnoreCase(starLevel)) {
			result = R.drawable.card_black;
		} else if ("4".equalsIgnoreCase(starLevel)) {
			result = R.drawable.card_platinum;
		}
		return result;
	}

	/**
	 * Types 1 and 3 both map to the savings string; unknown types return an empty string rather
	 * than null. Strings are read through App.getInstance(), so the application object must
	 * already exist.
	 */
	public static String cardTypeName(int type) {
		String result = "";
		if (type == 1) {
			result = App.getInstance().getResources().getString(R.string.savings);
		} else if (type == 2) {
			result = App.getInstance().getResources().getString(R.string.trust);
		} else if (type == 3) {
			result = App.getInstance().getResources().getString(R.string.savings);
		} else if (type == 4) {
			result = App.getInstance().getResources().getString(R.string.favour);
		}
		return result;
	}

	/**
	 * Mirrors cardBackground with the detail variants, so one level gives matching list and detail
	 * images, with gold again as the fallback.
	 */
	public static int cardDetailBackground(String starLevel) {
		int result = R.drawable.card_gold_detail;
		if ("2".equalsIgnoreCase(starLevel)) {
			result = R.drawable.card_gold_detail;
		} else if ("1".equalsIgnoreCase(starLevel)) {
			result = R.drawable.card_blue_detail;
		} else if ("3".equalsIgnoreCase(starLevel)) {
			result = R.drawable.card_black_detail;
		} else if ("4".equalsIgnoreCase(starLevel)) {
			result = R.drawable.card_platinum_detail;
		}
		return result;
	}
}
