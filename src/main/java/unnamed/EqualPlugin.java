/*
 * Implements "$equal": it compares the first two arguments as Strings and returns "true" or
 * "false" as text.
 */
package unnamed;

import java.util.ArrayList;

public class EqualPlugin extends FunctionHandler {

    public EqualPlugin(FunctionContext config) {
        super(config);
    }

    @Override
    public Object invoke(String name, ArrayList args) {
        return String.valueOf(((String) (args.get(0))).equals((String) (args.get(1))));
    }

    @Override
    public void register() {
        context.registerHandler("$equal", this);
    }

}
