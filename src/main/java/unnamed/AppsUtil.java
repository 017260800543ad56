/*
 * Wraps the app entries from a login reply in `AppsData` objects and marks each one with an
 * upgrade state. The state comes from comparing the version in its locally stored `Manifest.xml`
 * with the server's version. Codes are 0 ready, 1 local copy older, 2 no local manifest and 3 no
 * server version. It also routes a tap on an app. Two fixed uids open barcode screens; any other
 * app either starts a zip download, when its upgrade layout is showing, or launches
 * `ContainerActivity`. `isSpecialApp` must list the same uids that `handleAppClick` handles
 * separately, or special apps would get normal upgrade states.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.raltator.mobile.App;
import com.raltator.mobile.BarcodeActivity;
import com.raltator.mobile.ContainerActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.ShowBarcodeActivity;
import com.raltator.mobile.data.AppsData;
import com.raltator.mobile.data.LoginRes;

import java.io.InputStream;
import java.util.ArrayList;

public class AppsUtil
{

    /**
     * 构建应用列表.
     */
    public static ArrayList<AppsData> buildAppsList(LoginRes.Body body)
    {

        // A null body yields null rather than an empty list, so callers must check. When body is
        // present, `body.apps` is read without a null check.
        if (body != null)
        {
            ArrayList<AppsData> mAppsList = new ArrayList<AppsData>();
            for (int i = 0; i < body.apps.size(); i++)
            {
                // Each wrapper holds the server's app entry in `info`; the upgrade state and icon
                // path are filled in later by `refreshAppIcons`.
                AppsData appsData = new AppsData();
                appsData.info = body.apps.get(i);
                mAppsList.add(appsData);
            }
            return mAppsList;
        }
        else
        {
            return null;
        }
    }

    /**
     * 显示已经下载的icon图标.
     */
    public static ArrayList<AppsData> refreshAppIcons(ArrayList<AppsData> mAppsList)
    {
        // Updates the `info` objects of the given list in place and returns that same list.
        for (int i = 0; i < mAppsList.size(); i++)
        {
            // 获取manifest文件信息
            InputStream is =
                FileUtils.openInputStream(App.getInstance().getFilesDir().toString()
                    + App.getInstance().getResources().getString(R.string.pkg_path)
                    + mAppsList.get(i).info.getUid() + "/Manifest.xml");

            // The manifest is read for every app, but its parsed result matters only for apps that
            // are neither special nor missing a server version.
            PassInfo info = PassInfoParser.parse(is);
            // The order of checks matters. Special apps get the icon and state 0 even with no
            // version or no manifest. A missing server version (3) wins over a missing local
            // manifest (2).
            if (isSpecialApp(mAppsList.get(i).info.getUid()))
            { // 特殊应用
                mAppsList.get(i).info.setIconPath(App.getInstance().getFilesDir().toString()
                    + App.getInstance().getResources().getString(R.string.pkg_path)
                    + mAppsList.get(i).info.getUid() + "/res/icon.png");
                mAppsList.get(i).info.upgrade = 0;
            }
            else if (mAppsList.get(i).info.getVersion() == null)
            { // 不能升级
                mAppsList.get(i).info.upgrade = 3;
            }
            else if (info == null)
            { // 未下载
                mAppsList.get(i).info.upgrade = 2;
            }
            else if (compareVersion(info.version, mAppsList.get(i).info.getVersion()) >= 0)
            {
                // 版本高
                mAppsList.get(i).info.setIconPath(App.getInstance().getFilesDir().toString()
                    + App.getInstance().getResources().getString(R.string.pkg_path)
                    + mAppsList.get(i).info.getUid() + "/res/icon.png");
                mAppsList.get(i).info.upgrade = 0;
            }
            else
            { // 小于升级
                mAppsList.get(i).info.setIconPath(App.getInstance().getFilesDir().toString()
                    + App.getInstance().getResources().getString(R.string.pkg_path)
                    + mAppsList.get(i).info.getUid() + "/res/icon.png");
                mAppsList.get(i).info.upgrade = 1;
            }
        }
        return mAppsList;
    }

    /**
     * 打开应用.
     */
    public static void openApp( final Context context, final AppsData  mAppsData)
    {
        // A visible upgrade layout means the package still has to be fetched. The downloader gets
        // that layout and the app's URI instead of opening the app.
        if (mAppsData.upgradeLayout.getVisibility() == View.VISIBLE)
        {
            ZipDownloader downloader =
                new ZipDownloader(mAppsData.upgradeLayout, mAppsData.info.getUri());
            downloader.start2();
        }
        else
        {
            Intent mIntent = new Intent(context, ContainerActivity.class);
            // The container receives the app's uid under `fun_id`.
            mIntent.putExtra("fun_id", mAppsData.info.getUid()); // 拼接fun_id
            context.startActivity(mIntent);
        }
    }

    /**
     * 处理应用点击.
     */
    public static void handleAppClick(final Context context, final AppsData appsData, final LoginRes.Body loginBody,final Handler eventHandler)
    {
        if (appsData == null)
        {
            return;
        }

        // For uid "10000006" the barcode screen opens only when `certified` and `memberStatus` are
        // both 1; otherwise message 10017 goes to `eventHandler`. `loginBody` must be non-null on
        // this path.
        if ("10000006".equals(appsData.info.getUid()))
        {
            if(loginBody.certified== 1 && loginBody.memberStatus==1){
                Intent mIntent = new Intent(context, ShowBarcodeActivity.class);
                context.startActivity(mIntent);
            }else{
            	eventHandler.sendEmptyMessage(10017);
            }
           
        }
        else if ("10000007".equals(appsData.info.getUid()))
        {// 扫码付款
            // The scan screen is started with a `go_pay` extra.
            Intent mIntent = new Intent(context, BarcodeActivity.class);
            mIntent.putExtra("go_pay", "go_pay");
            context.startActivity(mIntent);
        }
        else
        {
            openApp(context, appsData);
        }
    }
    /*
     * 判断是否为特殊应用
     */
    public static boolean isSpecialApp(String uid)
    {
       // Must match the uids handled separately in `handleAppClick`.
       return  "10000006".equals(uid)||"10000007".equals(uid);
    }

    /*
     * 按点分段逐段比较版本号
     */
    private static int compareVersion(String a, String b)
    {
        // Splits on literal dots, and missing segments count as 0, so "1.0" equals "1". Example:
        // "2.1" vs "2.0.5" has equal first segments, then 1 > 0, returning 1. A non-numeric
        // segment throws `NumberFormatException`.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int k = 0; k < Math.max(pa.length, pb.length); k++)
        {
            int x = k < pa.length ? Integer.parseInt(pa[k]) : 0;
            int y = k < pb.length ? Integer.parseInt(pb[k]) : 0;
            if (x != y)
            {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
