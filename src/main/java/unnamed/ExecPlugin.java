/*
 * Implements "$exec" by passing the first argument, as a String, to the context's execute method
 * and returning its result.
 */
package unnamed;

import java.util.ArrayList;

public class ExecPlugin extends FunctionHandler{

	public ExecPlugin(FunctionContext config) {
		super(config);
	}

	@Override
	public Object invoke(String name, ArrayList args) {
		String value = (String) args.get(0);
		return context.execute(value);
	}

	@Override
	public void register() {
		context.registerHandler("$exec", this);
	}

}
