package unnamed;

public final class MyViewAttrs {

	/**
	 * Attribute ids for MyView. Each MyView_ constant below is an index into this array, from 0 to
	 * 9, so the order must match.
	 */
	public static final int[] MyView = { 2130771968, 2130771969,
			2130771970, 2130771971, 2130771972,
			2130771973, 2130771974, 2130771975, 2130771976,
			2130771977 
	};
	public static final int MyView_textLabel = 0;
	public static final int MyView_nomalBg = 1;
	public static final int MyView_selectBg = 2;
	public static final int MyView_inputTyped = 3;
	public static final int MyView_inputBtn = 4;
	public static final int MyView_btnBg = 5;
	public static final int MyView_hit = 6;
	public static final int MyView_clear = 7;
	public static final int MyView_length = 8;

}
