/*
 * Holds one process-wide instance, created on the first getInstance call. It shares the current
 * PageStack, the function config and several lookup maps among the plugins.
 */
package unnamed;

import java.util.HashMap;

//页面的状态信息及函数注册信息
public class AppState {

    private static AppState instance;
    private PageStack state;
    public HashMap<String, ServiceInterface> itemCache;
    public HashMap[] tables;
    /** 配置文件**/
    public FunctionContext config;
    @SuppressWarnings("unchecked")
    public HashMap<String, String> values = new HashMap();

    private AppState() {
    }

    public static AppState getInstance() {
        if (instance == null)
            instance = new AppState();
        return instance;
    }

    public void setState(PageStack state) {
        this.state = state;
    }

    /**
     * This stays null until setState runs, so plugins that read page data need setState called
     * first.
     */
    public PageStack getState() {
        return state;
    }
}
