/*
 * Keeps a per-instance key/value cache that expression calls read and change: $cache_set and
 * $cache_get treat entries as plain values, while the add, add_all, remove and clear calls treat
 * the entry under ctx[0] as a List, creating an empty ArrayList first when the key is absent.
 * Arguments arrive in ctx as already-evaluated values, and each FunctionContext builds its own
 * instance, so cached data lives as long as that context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 缓存方法<br>
 * $cache_set、$cache_get、$cache_add、$cache_add_all、$cache_remove、$cache_clear
 */
public class CacheFunctions extends FunctionHandler {
	private HashMap<Object, Object> cache = new HashMap<Object, Object>();
	
	public CacheFunctions(FunctionContext context) {
		super(context);
	}	
	
	@Override
	public Object invoke(String name, ArrayList ctx) {
		Object rs = null;
		
		if ("$cache_set".equals(name)) {
			// Returns the previous value under the key, or null if there was none.
			rs = cache.put(ctx.get(0), ctx.get(1));
		} else if ("$cache_get".equals(name)) {
			rs = cache.get(ctx.get(0));
		} else if ("$cache_add".equals(name)) {
			Object key = ctx.get(0);
			List list;
			if (!cache.containsKey(key)) {
				list = new ArrayList();
				cache.put(key, list);
			}else 
				list = (List) cache.get(key);
			
			rs = list.add(ctx.get(1));
		} else if("$cache_clear".equals(name)) {
			Object key = ctx.get(0);
			List list;
			if (!cache.containsKey(key)) {
				list = new ArrayList();
				cache.put(key, list);
			}else
				list = (List) cache.get(key);
			list.clear();
		} else if ("$cache_add_all".equals(name)) {
			Object key = ctx.get(0);
			List list;
			if (!cache.containsKey(key)) {
				list = new ArrayList();
				cache.put(key, list);
			} else 
				list = (List) cache.get(key);
			rs = list.addAll((Collection<?>) ctx.get(1));
		} else if ("$cache_remove".equals(name)) {
			Object key = ctx.get(0);
			List list;
			if (!cache.containsKey(key)) {
				list = new ArrayList();
				cache.put(key, list);
			} else
				list = (List) cache.get(key);
			
			// ctx[1] must be a numeric String; parseInt yields an int, so List.remove(int) removes
			// by index and returns the removed element, e.g. "0" removes the first item.
			rs = list.remove(Integer.parseInt((String)ctx.get(1)));
		}
		
		return rs;
	}

	@Override
	public void register() {
		context.registerHandler("$cache_set", this);
		context.registerHandler("$cache_get", this);
		context.registerHandler("$cache_add", this);
		context.registerHandler("$cache_clear", this);
		context.registerHandler("$cache_add_all", this);
		context.registerHandler("$cache_remove", this);	
	}
}
