/*
 * Holds one parsed call: its name and ordered arguments, evaluated by FunctionContext.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 函数调用：名称及参数，参数为字符串或嵌套的FunctionCall；
 * 字符串参数以@开头时：@1代表参数，@2代表一个表达式，@3代表一个表格，@9代表一个服务接口*/
public class FunctionCall{
	public String name;					//名称
	
	public ArrayList args = new ArrayList();	//参数
}
