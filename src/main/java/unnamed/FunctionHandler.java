/*
 * Base for expression handlers: the constructor stores the context and immediately calls register,
 * so subclass field initializers have not run yet while register executes.
 */
package unnamed;

import java.util.ArrayList;

/**
* 功能处理类，主要功能注册和功能调用
* 注意：所有extends此抽象类的子类，请调用super(context),并且需要覆盖方法register,invoke{@link #register()} {@link #invoke(String, ArrayList)}
*/
public abstract class FunctionHandler {
	
	protected FunctionContext context = null;
	
	public FunctionHandler(FunctionContext context) {		
		this.context = context;
		register();
	}
	
	public abstract void register();
	
	public abstract Object invoke(String name, ArrayList args);
	
}
