package unnamed;

import android.view.View;

public interface ActionClickListener2 {
	void onClick(View v);
}
