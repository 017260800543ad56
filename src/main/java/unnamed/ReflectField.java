/*
 * Reads and writes one named field of a fixed target by reflection, locating it on first use by
 * walking from the target's class up through its superclasses, so private and inherited fields are
 * reached.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * 反射获取target的field值
 */
public class ReflectField<T> {
	private boolean resolved;	//是否已反射解析
	
	private Field field;		//成员
	
	private Object target;		//目标
	
	private String fieldName;	//成员名称

	/**
	 * 反射获取target的field值
	 * @param target   目标
	 * @param fieldName 成员名称
	 */
	public ReflectField(Object target, String fieldName) {
		if(target == null) {
			throw new IllegalArgumentException("obj cannot be null");
		}
		this.target = target;
		this.fieldName = fieldName;
	}
	
	private void resolveField() {
		if(resolved) {
			return ;
		}
		
		// Set before searching, so a failed lookup is not retried and later calls fail fast with
		// NoSuchFieldException.
		resolved = true;
		
		Class<?> clz = target.getClass();
		
		while(clz != null) {
			try {
				Field field = clz.getDeclaredField(fieldName);
				field.setAccessible(true);
				this.field = field;
				
				break;
			} catch (Exception e) {
				// 当前类没有该成员，继续在父类中查找
			}finally {
				// Runs even after a match, but the break still ends the loop with the found field
				// kept.
				clz = clz.getSuperclass();
			}
		}
		
		
	}
	
	@SuppressWarnings("unchecked")
	public T getValue() throws IllegalAccessException, NoSuchFieldException {
		resolveField();
		
		if(field == null) {
			throw new NoSuchFieldException();
		}
		
		try {
			return (T)field.get(target);
		}catch (ClassCastException e) {
			throw new IllegalArgumentException("unable to cast object");
		}
	}
	
	public void setValue(T value) throws IllegalAccessException, NoSuchFieldException {
		resolveField();
		if(field == null) {
			throw new NoSuchFieldException();
		}
		
		field.set(target, value);
	}
}
