/*
 * Names the broadcast actions and intent extra keys that the plugins put on intents for
 * ContainerActivity, so sender and receiver must use the same fields. The fields are public and
 * static but not final, so reassigning one changes it for every later intent.
 */
package unnamed;

public class FunctionKeys {
    // 跳转指令
    public static String gotoPageAction = "funtion_action_goto_page";
    // 显示dialog指令
    public static String showNoteAction = "funtion_action_show_note";
    // 隐藏dialog指令
    public static String hideNoteAction = "funtion_action_hide_note";
    // 跳转到activity指令
    public static String toActivityAction = "funtion_action_to_activity";

    public static String toExternalAction = "funtion_action_to_external";
    // 页面id
    public static String pageIdKey = "funtion_page_id";
    // 信息内容
    public static String noteContentKey = "funtion_note_content";
    // 信息标题
    public static String noteTitleKey = "funtion_note_title";
    // 需要传入的参数
    public static String parameterKey = "funtion_parameter";
    // 服务参数
    public static String parameterListKey = "funtion_parameter_list";
    // 函数名称
    public static String parameterFunctionKey = "funtion_parameter_funtion";
    // intent action名称
    public static String intentActionNameKey = "intent_action_mame";
}
