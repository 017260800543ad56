package unnamed;

import android.view.View;

public interface NoticePositiveListener {
	void onClick(View v);
}
