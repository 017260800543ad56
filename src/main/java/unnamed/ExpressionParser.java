/*
 * Turns expression text into FunctionCall trees: parseAll splits on ';' and parseExpression scans
 * characters, pushing a node at each '$' and completing the top node at each ')'.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 表达式转换类
 */
public class ExpressionParser {
	
	/**
	 * 把以;分隔的多个表达式转换成FunctionCall数组
	 * @param input		表达式串
	 * @return			
	 */
	public static FunctionCall[] parseAll(String input){
		String[] exps = input.split(";");
		FunctionCall[] all = new FunctionCall[exps.length];
		
		for (int i = 0; i < exps.length; i++) {
			all[i] = parseExpression(exps[i].trim());
		}
		
		return all;
	}

	/**
	 * 把单个表达式转换成对象FunctionCall.
	 * @param input		表达式串
	 */
	public static FunctionCall parseExpression(String input){
		System.out.println(input);
		Stack<ExpressionNode> nodes = new Stack<ExpressionNode>();
		List<ExpressionNode> all = new ArrayList<ExpressionNode>();
		
		for(int i = 0; i < input.length(); i++)
		{
			char ch = input.charAt(i);
			switch(ch){
				case '$':			//Function节点
					// The name runs from '$' to the next '(', which must exist.
					String funcText = input.substring(i);
					String name = funcText.substring(0, funcText.indexOf("("));	//获取名称
					
					//将表达式节点存入栈里面
					ExpressionNode node = new ExpressionNode();
					node.name = name;
					node.start = i;
					nodes.push(node);
					
					break;
				case ')':			//结束节点
					//如果找到结束符号,从末尾弹出最顶部的节点,放入all节点值
					ExpressionNode c = nodes.pop();
					c.end = i;
					c.text = input.substring(c.start, c.end + 1);
					all.add(c);
					
					//将当前节点加入父节点的子节点中
					if(!nodes.isEmpty()){
						ExpressionNode parent = nodes.pop();
						parent.children.add(c);
						nodes.push(parent);
					}
					
					break;
				default:
					break;
			}
		}
		
		// The outermost call closes last, so the final completed node is the root; the input must
		// contain at least one call.
		return all.get(all.size() -1).toCall();
	}
}
