/*
 * Background task for a pull refresh: the worker step sends message 9 to the card view's handler,
 * and the completion step writes the current local time into the pass's refresh-date file, located
 * by user uid, serial number and pass id.
 */
package unnamed;

import android.os.AsyncTask;

import com.raltator.mobile.App;
import com.raltator.mobile.data.FileName;

import java.util.Date;

class RefreshTask extends AsyncTask
{

    final PullRefreshListener listener;

    protected Void refreshInBackground(Void avoid[])
    {
        try
        {
            // The handler delivers the message on its own looper, not on this worker thread.
            listener.cardView.handler.sendEmptyMessage(9);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected void onRefreshDone(Void void1)
    {
        PkPassFiles.writeFile(UserPrefs.getInstance(App.getInstance()).getUserUid(), listener.cardView.serialNumber, listener.cardView.pkPass.getPkPassId(), (new Date()).toLocaleString(), FileName.REFRESH_DATE_NAME.getRefreshDateName());
    }

    RefreshTask(PullRefreshListener pullrefreshlistener)
    {
        listener = pullrefreshlistener;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // execute is given a Void[], so this cast holds; both helpers pass null results.
        return refreshInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onRefreshDone((Void) result);
    }
}
