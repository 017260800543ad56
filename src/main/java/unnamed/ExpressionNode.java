/*
 * Represents one $name(...) call found by ExpressionParser, with its span, source text and nested
 * calls, and turns itself into a FunctionCall tree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 表达式节点
 */
public class ExpressionNode{
	public String name;								//名称
	
	public int start;								//开始位置	

	public int end;									//结束位置

	public List<ExpressionNode> children = new ArrayList<ExpressionNode>();

	public String text;								//表达式节点的表达式串
	
	public boolean resolved = false;				//是否解析
	
	//通过ExpressionNode的name，返回未解析的子节点
	private ExpressionNode findChild(String name){
		Iterator<ExpressionNode> iterator = children.iterator();
		while(iterator.hasNext()){
			ExpressionNode e = iterator.next();
			// Only unresolved children match, so repeated calls with the same name bind to
			// successive children in order.
			if(e.name.equals(name) && !e.resolved){
				return e;
			}
		}
		return null;
	}
	
	public FunctionCall toCall(){
		FunctionCall fc = new FunctionCall();
		fc.name = name;
		String rest = text;
		
		// Each child's full text is collapsed to its name, so the first '(' and first ')' delimit
		// this call's own argument list; e.g. "$a($b(x), y)" becomes "$a($b, y)" and yields args
		// [the $b call, "y"].
		for (ExpressionNode child : children) {
			rest = rest.replace(child.text, child.name);
		}
		
		rest = rest.substring(rest.indexOf("(")+1, rest.indexOf(")"));
		if(rest.length() > 0){
			String[] sp = rest.split(",");
			for (int i = 0; i < sp.length; i++) {
				String arg = sp[i].trim();
				if(arg.startsWith("$")){
					ExpressionNode node = findChild(arg);
					if(node == null){
						fc.args.add(arg);
					}else if(!node.resolved){
						FunctionCall child = node.toCall();
						fc.args.add(child);
					}
				}else{
					fc.args.add(arg);
				}
			}
		}
		resolved = true;
		return fc;
	}
}
