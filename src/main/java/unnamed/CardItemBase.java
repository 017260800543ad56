/*
 * Base card item whose default methods report position and status as -1, return no view and ignore
 * setPosition.
 */
package unnamed;

import android.view.View;

public class CardItemBase {
	
	public int getPosition() {
		return -1;
	}
	
	public void setPosition(int position){
		
	}
	
	public View getView()
	{
		return null;
	}
	
	public int getStatus()
	{
		return -1;
	}
}
