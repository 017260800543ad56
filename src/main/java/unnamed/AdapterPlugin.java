/*
 * Serves four registered names over list data. One builds a MultiChoiceAdapter from positional
 * arguments, and two wrap each list item in a prefix and suffix, one of them also blanking zero
 * amounts. The fourth joins the texts at the positions selected for a control. Both list
 * transforms edit the list passed at index 1 in place and return that same list. The selection
 * lookup reads the positions map kept in the shared AppState page stack.
 */
package unnamed;

import com.raltator.mobile.App;

import java.util.ArrayList;

/**
 * 该类用来创建适配器及处理列表数据。
 *
 */

public class AdapterPlugin extends FunctionHandler{

	public AdapterPlugin(FunctionContext config) {
		super(config);
	}

	@Override
	/*
	 * invoke会判断函数名然后执行对应的函数动作。
	 * 比如setAdapter 表示建立adapter。
	 * addAffixes 为数据添加前缀与后缀。
	 * getSelectedStrings 获得多个选中值的文本。
	 */
	public Object invoke(String name, ArrayList args) {
		if ("$setAdapter".equals(name)) {
			return createAdapter(args);
		} else if ("$modifyData".equals(name)) {
			return addAffixes(args);
		} else if("$modifyLateFee".equals(name)){
			return formatLateFee(args);
		} else if ("$multi_choice_ctr_select_str".equals(name)) {
			return getSelectedStrings(args);
		}
		// Names not registered here fall through to null.
		return null;
	}
	@SuppressWarnings("unchecked")
	public Object createAdapter(ArrayList args) {
		// Arguments are positional and at least 11 are required. Index 0 is not read, and 1, 2, 9
		// and 10 are strings. Index 3 is the loading flag, on only for the text "true". Indexes 4 to
		// 8 are string lists.
		boolean hasLoading = "true".equals((String)args.get(3));
		return new MultiChoiceAdapter(
				App.getInstance().getCurrentActivity(),
				(String)args.get(1),
				(String)args.get(2),
				hasLoading, 
				(ArrayList<String>)args.get(4),
				(ArrayList<String>)args.get(5),
				(ArrayList<String>)args.get(6),
				(ArrayList<String>)args.get(7),
				(ArrayList<String>)args.get(8),
				(String)args.get(9),
				(String)args.get(10));
	}

	@Override
	public void register() {
		context.registerHandler("$setAdapter", this);
		context.registerHandler("$modifyData", this);
		context.registerHandler("$modifyLateFee", this);
		context.registerHandler("$multi_choice_ctr_select_str", this);
	}
	
    /*
     * 用于重新组织数据。为数据添加前缀与后缀
     */
    @SuppressWarnings("unchecked")
	public Object addAffixes(ArrayList args){
        ArrayList<String> list = (ArrayList<String>)args.get(1);
        for(int i = 0; i < list.size(); i++) {
            // Each item becomes args[0] + item + args[2], so with "(" and ")" the item "5" becomes
            // "(5)". A null prefix or suffix adds the text "null".
            list.set(i, args.get(0) + list.get(i) + args.get(2));
        }
        return list;
    }

    /**
     * 为非零的金额添加前缀与后缀，为零的置为空
     */
    @SuppressWarnings("unchecked")
	public Object formatLateFee(ArrayList args){
        ArrayList<String> list = (ArrayList<String>)args.get(1);
        for(int i = 0; i < list.size(); i++){
            // Only the exact texts "0" and "0.00" count as zero, so with "(" and ")" the list
            // ["0", "12.50", "0.0"] becomes ["", "(12.50)", "(0.0)"].
            if("0".equals(list.get(i)) || "0.00".equals(list.get(i))){
                list.set(i, "");
            } else{
                list.set(i, args.get(0) + list.get(i) + args.get(2));
            }
        }
        return list;
    }

    /**
     * 把选中位置对应的文本用逗号拼接
     */
    @SuppressWarnings("unchecked")
    public String getSelectedStrings(ArrayList args) {
        String result = "";
        ArrayList<String> data = (ArrayList<String>) args.get(0);
        // args[1] is the key into the positions map, and an absent key gives null and so an empty
        // result.
        ArrayList<Integer> positions = AppState.getInstance().getState().getPositions()
                .get(args.get(1));
        if (data != null && positions != null) {
            for (int i = 0; i < positions.size(); i++) {
                // Positions at or past the data size are skipped, so data [a, b, c] with positions
                // [2, 0, 5] builds "c,a," before trimming.
                result = positions.get(i) < data.size()?(result += data.get(positions.get(i)) 
                        + ","):result;
            }
            // Drops the trailing comma, giving "c,a" in that example, while an empty result stays
            // empty.
            if (result.lastIndexOf(",") >= 0) {
                result = result.substring(0, result.lastIndexOf(","));
            }
        }
        return result;
    }
}
