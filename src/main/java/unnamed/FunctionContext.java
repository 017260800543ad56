/*
 * Registers handlers by function name and evaluates FunctionCall trees against them, resolving
 * @-prefixed string arguments from the params, expressions, tables and interfaces maps. The
 * constructor builds each built-in handler, and each handler registers its names into this context
 * from its own constructor. execute parses a ';'-separated string, evaluates every call in order
 * and returns the last result; executeById first looks the string up in expressions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 方法内容上下文，主要方法的注册操作,方法的调用，执行表达式，根据map的key值返回需要的内容值
 */
public class FunctionContext {
	private final String tag = "FunctionContext";
	
	private HashMap<String, FunctionHandler> handlers = new HashMap<String, FunctionHandler>();	//已注册的方法
	
	public HashMap<String, String> params = new HashMap<String, String>();						//参数
	
	public HashMap<String, String> expressions = new HashMap<String, String>();					//表达式
	
	public HashMap<String, HashMap<String, String>> tables = new HashMap<String, HashMap<String, String>>();//表格
	
	public HashMap<String, ServiceInterface> interfaces = new HashMap<String, ServiceInterface>();		//服务接口
	
	/**
	 * Constructing a handler is enough: its base constructor calls register, which stores it in
	 * handlers. A later registration of the same name replaces the earlier one.
	 */
	public FunctionContext() {
		
		//内部注册的方法
		new CacheFunctions(this);
		new ExecPlugin(this);
		new TernaryFunction(this);
		new NetworkFunction(this);
		new ControlPlugin(this);
		new PagePlugin(this);
		new DialogPlugin(this);
		new VerifyFunction(this);
		new DeviceInfoPlugin(this);
		new ActivityPlugin(this);
		new ActivityDataFunction(this);
		new ListDialogFunction(this);
		new ListSelectPlugin(this);
		new TextStyleFunction(this);
		new EqualPlugin(this);
		new AdapterPlugin(this);
		new SumFunction(this);
		new TextCtrlFunction(this);
		new ResArrayFunction(this);
		new PhoneRechargeListInitFunction(this);
		new PayFeeCheckFunction(this);
	}
	
	/**
	 * Function调用
	 * @param name		方法名称
	 * @param ctx		方法参数
	 * @return	
	 */
	private Object invokeFunction(String name, ArrayList<Object> ctx) {
		LogUtils.logInfo(tag, "excute " + name);
		Object rs = null;
		
		if (handlers.containsKey(name)) {
			// Names with no registered handler yield null rather than an error.
			rs = handlers.get(name).invoke(name, ctx);
		}
		
		return rs;
	}
	
	/**
	 * 执行一个FunctionCall
	 * @param fc		方法调用
	 * @return
	 */
	public Object evaluate(FunctionCall fc) {
		ArrayList<Object> ctx = new ArrayList<Object>();
		Object rs;
		
		if (fc.args.size() > 0) {
			// Nested calls are evaluated first, depth first, and their results are passed on as
			// plain arguments.
			for (Object object : fc.args) {
				if (object instanceof FunctionCall) {
					rs = evaluate((FunctionCall) object); 				// 迭代Function调用
					ctx.add(rs);
				} else if (object instanceof String) {
					String arg = ((String) object).trim();				// 字符串参数
					if (arg.startsWith("@1")) {							// 对应仓库中的参数
						// substring(1) drops only the '@', so the digit stays in the key:
						// "@1phone" reads params key "1phone".
						ctx.add(params.get(arg.substring(1)));			// 转换为实际值
					} else if (arg.startsWith("@2")) {					// 对应了表达式
						ctx.add(expressions.get(arg.substring(1)));
					} else if (arg.startsWith("@3")) {					// 对应了表格
						LogUtils.logError("@3", arg + tables.size() + tables);
						ctx.add(tables.get(arg.substring(1)));			// 将表格作为参数
					} else if (arg.startsWith("@9")) { 					// 对应了服务接口
						ctx.add(interfaces.get(arg.substring(1)));
					} else {
						ctx.add(object);
					}
				} else {
					ctx.add(object);
				}
			}
		}
		
		return invokeFunction(fc.name, ctx);
	}
	
	/**
	 * 获取表格
	 * @param tableId
	 * @return
	 */
	public HashMap<String, String> getTable(String tableId) {
		return tables.get(tableId);
	}
	
	/**
	 * 注册方法
	 * @param name		方法名称
	 * @param handler	
	 */
	public void registerHandler(String name, FunctionHandler handler) {
		handlers.put(name, handler);
	}

	/**
	 * 根据id获取服务接口
	 * @param id		节点ID
	 * @return
	 */
	public ServiceInterface getInterface(String id) {
		return interfaces.get(id);
	}
	
	
	/**
	 * 获取执行结果。解析表达式,依次执行,返回最后一个表达式的结果。
	 * @param exps		以;分隔的表达式串
	 * @return
	 */
	public Object execute(String exps) {
		LogUtils.logInfo(tag, "excute exps=" + exps);
		
		FunctionCall[] fcs = ExpressionParser.parseAll(exps);
		
		// All calls but the last run only for their side effects.
		for(int i =0; i < fcs.length - 1; i++) {
			evaluate(fcs[i]);
		}
		
		return evaluate(fcs[fcs.length - 1]);
	}
	
	/**
	 * 通过表达式ID，返回对应表达式执行后的结果值
	 * @param expId		表达式ID
	 * @return
	 */
	public Object executeById(String expId) {
		LogUtils.logInfo(tag, "excuteById " + expId);
		// E.g. "@2login" runs expressions["2login"]; ids without the @2 prefix, and unknown ids,
		// return null.
		if (expId.startsWith("@2") && expressions.containsKey(expId.substring(1))) {
			return execute(expressions.get(expId.substring(1)));
		}
		return null;
	}

}
