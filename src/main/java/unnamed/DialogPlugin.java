/*
 * Turns "$showDialog" and "$hideDialog" into broadcasts for ContainerActivity to show or hide a
 * note. The show broadcast carries a parameter, a title and the content, and the hide broadcast
 * carries no extras. Both names return "showDialog".
 */
package unnamed;

import android.content.Intent;

import com.raltator.mobile.App;
import com.raltator.mobile.ContainerActivity;

import java.util.ArrayList;

public class DialogPlugin extends FunctionHandler {

    public DialogPlugin(FunctionContext config) {
        super(config);
    }

    @Override
    public Object invoke(String name, ArrayList args) {
        if ("$showDialog".equals(name)) {
            // Needs at least the parameter and the title, and with fewer arguments nothing is
            // broadcast.
            if (args != null && args.size() > 1) {
                Intent intent = new Intent();
                intent.addCategory(ContainerActivity.class.getName());
                intent.putExtra(FunctionKeys.parameterKey, args.get(0).toString());
                String text = "";
                for(int k=2; k < args.size(); k++){
                    text += args.get(k);
                }
                // A content of exactly "null", as a single null argument gives, is sent as empty.
                intent.putExtra(FunctionKeys.noteContentKey, "null".equals(text) ? "" : text);
                intent.putExtra(FunctionKeys.noteTitleKey, args.get(1).toString());
                intent.setAction(FunctionKeys.showNoteAction);
                App.getInstance().sendBroadcast(intent);
            }
        } else if ("$hideDialog".equals(name)) {
            Intent intent = new Intent();
            intent.addCategory(ContainerActivity.class.getName());
            intent.setAction(FunctionKeys.hideNoteAction);
            App.getInstance().sendBroadcast(intent);
        }
        return "showDialog";
    }

    @Override
    public void register() {
        context.registerHandler("$showDialog", this);
        context.registerHandler("$hideDialog", this);
    }

}
