/*
 * Exposes the selection state kept in the shared page stack: a single selected index per list
 * name, and a list of selected positions per multi-choice name. The query names read these maps,
 * while "$listSelectClear" resets a stored index to 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class ListSelectPlugin extends FunctionHandler {
    public ListSelectPlugin(FunctionContext config) {
        super(config);
    }

    /**
     * ListSelectPlugin的执行函数
     */
    @Override
    public Object invoke(String name, ArrayList args) {
        if ("$listSelectPosition".equals(name)) {
            return getSelectPosition(args);
        } else if ("$listSelectClear".equals(name)) {
            return clearSelect(args);
        } else if ("$multiSelects".equals(name)) {
            return getMultiSelects(args);
        }
        return null;
    }

    /**
     * 返回当前选中的位置
     */
    public String getSelectPosition(ArrayList args) {
        HashMap<String, Integer> indexMap = AppState.getInstance().getState().getIndexes();
        // A list with no stored index reports "0", the same as a list whose first item is chosen.
        return indexMap.containsKey(args.get(0)) ? String.valueOf(indexMap.get(args.get(0)))
                : String.valueOf(0);
    }

    /**
     * 添加所需要的多个功能实现。
     */
    @Override
    public void register() {
        context.registerHandler("$listSelectPosition", this);
        context.registerHandler("$listSelectClear", this);
        context.registerHandler("$multiSelects", this);
    }

    /**
     * 清空当前选中的位置
     */
    public String clearSelect(ArrayList args) {
        HashMap<String, Integer> indexMap = AppState.getInstance().getState().getIndexes();
        // Only keys already present are reset. An unknown name adds nothing, and "true" is
        // returned either way.
        if (indexMap.containsKey(args.get(0)))
            indexMap.put((String) args.get(0), 0);
        return "true";
    }

    /**
     * 获得所有选中的位置
     */
    public ArrayList<Integer> getMultiSelects(ArrayList args) {
        HashMap<String, ArrayList<Integer>> indexMap = AppState.getInstance().getState()
                .getPositions();
        // An unknown name gives a fresh empty list rather than null.
        return indexMap.containsKey(args.get(0)) ? indexMap.get(args.get(0))
                : new ArrayList<Integer>();
    }
}
