/*
 * Handles $calculator_add by summing the numeric strings in ctx[0] at the positions stored in
 * AppState under the key ctx[1].
 */
package unnamed;

import java.util.ArrayList;

/**
 * 求和
 */
public class SumFunction extends FunctionHandler {

	public SumFunction(FunctionContext context) {
		super(context);
	}

	@Override
	public Object invoke(String name, ArrayList ctx) {
		Object rs = null;
		
		if ("$calculator_add".equals(name)) {
			rs = sumValues(ctx);
		}
		
		return rs;
	}

	/**
	 * 算术运算(输出字符串值)
	 * @param ctx
	 * @return
	 */
	public String sumValues(ArrayList ctx) {
		ArrayList<String> list = (ArrayList<String>) ctx.get(0);
		ArrayList<Integer> indexs = (ArrayList<Integer>) AppState.getInstance().getState().getPositions().get(ctx.get(1));
		
		String rs = "0";
		if (null != list && null != indexs) {
			double sum = 0;
			for (int i=0; i<indexs.size(); i++) {
				// Indices past the end are skipped; e.g. list ["1.5","2","3"] with positions
				// [0,2,5] sums to 4.5 and returns "4.50", while a null list or position list
				// returns "0".
				if (indexs.get(i) < list.size()) {
					sum += Double.valueOf(list.get(indexs.get(i)));
				}
			}
			rs = String.format("%.2f", sum);
		}
		
		return rs;
	}

	@Override
	public void register() {
		context.registerHandler("$calculator_add", this);
	}
}
