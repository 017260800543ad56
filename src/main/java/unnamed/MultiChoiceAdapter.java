/*
 * Builds a radio-style list of payment choices with an optional footer row. Each data row shows up
 * to two labelled values, a hint, and either a radio flag or a reason text, depending on whether
 * the matching payments entry is "1". The footer shows a value computed once by formatValue at
 * construction. setSelectedIndex moves the checked radio and redraws, while hasSelection and
 * getFlag expose the per-row flags.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.R;

import java.util.ArrayList;

public class MultiChoiceAdapter extends BaseAdapter {

	private ArrayList<String> values1;

	private ArrayList<String> values2;

	/**
	 * Holds one entry per payments element, 1 where the string is "1" and 0 otherwise; getView
	 * reads it by row position.
	 */
	private ArrayList<Integer> selectedFlags;

	private ArrayList<String> reasons;
	
	private ArrayList<String> hints;
	
	private String label1;

	private String label2;

	private String extra;

	private Context context;

	private LayoutInflater inflater;

	/**
	 * The row at this index shows radio_p and every other row shows radio_n; it starts at 0.
	 */
	private int selectedIndex;

	private boolean showFooter;

	private OnFooterClickListener footerListener;

	private OnChoiceChangeListener choiceListener;

	private String rawValue;

	private String formattedValue;

	public MultiChoiceAdapter(Context context, String label1, String label2, boolean showFooter, ArrayList<String> payments, ArrayList<String> reasons,
			ArrayList<String> values1, ArrayList<String> values2, ArrayList<String> hints, String rawValue, String extra) {

		this.context = context;

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.label1 = label1;

		this.label2 = label2;

		this.showFooter = showFooter;

		this.values1 = values1;

		this.values2 = values2;
		
		this.hints = hints;

		this.extra = extra;

		this.rawValue = rawValue;

		this.reasons = reasons;

		this.selectedIndex = 0;

		selectedFlags = new ArrayList<Integer>();

		// payments must not be null and needs an entry for every data row that getView binds.
		for (int i = 0; i < payments.size(); i++) {

			if ("1".equals(payments.get(i))) {

				selectedFlags.add(1);
			} else {

				selectedFlags.add(0);
			}
		}

		formatValue(rawValue);
	}

	/**
	 * The data row count is the longer of the two value lists, with a null list counting as 0; for
	 * example sizes 3 and 2 give 3.
	 */
	private int countRows() {

		int row = 0;

		int row1 = 0;

		int row2 = 0;

		if (values1 != null) {

			row1 = values1.size();
		}

		if (values2 != null) {

			row2 = values2.size();
		}

		if (row1 < row2) {

			row = row2;
		} else {

			row = row1;
		}

		return row;
	}

	/**
	 * Colours the amount and the appended 元 separately: "12.5" becomes "12.5元", with one span over
	 * 0..4 and another over 4..5.
	 */
	private SpannableString formatAmount(String amountText) {

		SpannableString str = new SpannableString(amountText + "元");
		str.setSpan(new ForegroundColorSpan(0xFF507EA4), 0, amountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new ForegroundColorSpan(0xFF323232), amountText.length(), amountText.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return str;
	}

	public void setSelectedIndex(int index) {

		this.selectedIndex = index;
		this.notifyDataSetChanged();
	}

	public void setFooterListener(OnFooterClickListener listener) {

		this.footerListener = listener;
	}

	public void setChoiceListener(OnChoiceChangeListener listener) {

		this.choiceListener = listener;
	}

	/**
	 * Writes into the config object held by AppState.getInstance(), not a copy: expressions,
	 * interfaces, tables and params point at tables[1], itemCache, tables[2] and tables[0]. It
	 * then executes rawValue, and a result that is not a String throws ClassCastException.
	 */
	public void formatValue(String rawValue) {

		FunctionContext context = AppState.getInstance().config;
		context.expressions = AppState.getInstance().tables[1];
		context.interfaces = AppState.getInstance().itemCache;
		context.tables = AppState.getInstance().tables[2];
		context.params = AppState.getInstance().tables[0];

		formattedValue = (String) context.execute(rawValue);
	}

	/**
	 * Stops at the first flag equal to 1; an empty flag list gives false.
	 */
	public boolean hasSelection() {

		boolean selected = false;

		for (int i = 0; i < selectedFlags.size(); i++) {

			if (selectedFlags.get(i) == 1) {

				selected = true;
				break;
			}
		}

		return selected;
	}

	public int getFlag(int index) {

		return selectedFlags.get(index);
	}

	/**
	 * The footer adds a row only when there are data rows: sizes 3 and 2 with showFooter give 4,
	 * but two empty lists give 0 even with showFooter.
	 */
	@Override
	public int getCount() {

		int rowCount = 0;

		int count = countRows();

		if (count != 0) {

			if (showFooter) {

				rowCount = count + 1;
			} else {

				rowCount = count;
			}
		}

		return rowCount;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View contentView = convertView;

		if (convertView == null) {

			contentView = inflater.inflate(R.layout.multi_choice_item, parent, false);

			MultiChoiceHolder holder = new MultiChoiceHolder(this);

			holder.dataItem = (RelativeLayout) contentView.findViewById(R.id.dataItem);

			holder.selectFlag = (ImageView) contentView.findViewById(R.id.selectFlg);

			holder.line1 = (RelativeLayout) contentView.findViewById(R.id.lineL1);

			holder.text1 = (TextView) contentView.findViewById(R.id.txt1);

			holder.label1 = (TextView) contentView.findViewById(R.id.label1);

			holder.line2 = (RelativeLayout) contentView.findViewById(R.id.lineL2);

			holder.label2 = (TextView) contentView.findViewById(R.id.label2);

			holder.text2 = (TextView) contentView.findViewById(R.id.txt2);

			holder.text1Extra = (TextView) contentView.findViewById(R.id.txt1_1);

			holder.bottomItem = (RelativeLayout) contentView.findViewById(R.id.bottomItem);

			holder.bottomLabel = (TextView) contentView.findViewById(R.id.bottomLabel);

			holder.bottomText = (TextView) contentView.findViewById(R.id.bottomTxt);

			holder.actionButton = (Button) contentView.findViewById(R.id.btn);

			holder.reasonText = (TextView) contentView.findViewById(R.id.reason);

			contentView.setTag(holder);
		}

		MultiChoiceHolder holder = (MultiChoiceHolder) contentView.getTag();

		// The footer is the last position; it hides the data block and shows formattedValue.
		if (showFooter && position == getCount() - 1) {

			holder.bottomItem.setVisibility(View.VISIBLE);

			holder.dataItem.setVisibility(View.GONE);

			holder.bottomText.setText(formattedValue);

			holder.actionButton.setTextAppearance(context, R.style.font_btn);

		} else {

			holder.bottomItem.setVisibility(View.GONE);

			holder.dataItem.setVisibility(View.VISIBLE);

			// Both radio images and both visibility states are set each time, because the row may
			// be recycled from another position or from the footer.
			if (position == selectedIndex) {

				holder.selectFlag.setImageResource(R.drawable.radio_p);
			} else {

				holder.selectFlag.setImageResource(R.drawable.radio_n);
			}

			// Rows flagged 1 show the radio; the others hide it and show their reason, so reasons
			// needs an entry at every unflagged position.
			if (selectedFlags.get(position) == 1) {

				holder.selectFlag.setVisibility(View.VISIBLE);

				holder.reasonText.setVisibility(View.GONE);
			} else {

				holder.selectFlag.setVisibility(View.GONE);

				holder.reasonText.setVisibility(View.VISIBLE);

				holder.reasonText.setText(reasons.get(position));
			}

			// Once a values list is non-empty, its line shows on every row, and rows past its end
			// get empty text; with 3 values1 and 2 values2, row 2 shows a blank second value.
			if (values1 != null && values1.size() != 0) {

				holder.line1.setVisibility(View.VISIBLE);

				holder.label1.setText(label1);

				if (position < values1.size()) {

					holder.text1.setText(formatAmount(values1.get(position)));
				} else {

					holder.text1.setText("");
				}

			} else {

				holder.line1.setVisibility(View.GONE);
			}

			if (values2 != null && values2.size() != 0) {

				holder.line2.setVisibility(View.VISIBLE);

				holder.label2.setText(label2);

				if (position < values2.size()) {

					String accountRemain = "";

					// The literal string "null" is shown as empty text.
					if (!"null".equals(values2.get(position))) {

						accountRemain = values2.get(position);
					}

					holder.text2.setText(accountRemain);
				} else {

					holder.text2.setText("");
				}

			} else {

				holder.line2.setVisibility(View.GONE);
			}

			// The hint shows only for a non-empty entry; a null or too-short hints list hides it.
			if (hints != null && position < hints.size()) {

				if ("".equals(hints.get(position))) {

					holder.text1Extra.setVisibility(View.GONE);
				} else {

					holder.text1Extra.setVisibility(View.VISIBLE);

					holder.text1Extra.setText(hints.get(position));
				}
			} else {

				holder.text1Extra.setVisibility(View.GONE);
			}
		}

		return contentView;
	}
}
