/*
 * Reports the CPU model and hardware by parsing the first two lines of /proc/cpuinfo. It also
 * reports total memory from the first line of /proc/meminfo and available memory from
 * ActivityManager. The memory sizes are formatted for display as human-readable strings.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import com.raltator.mobile.App;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfo {
    /**
     * Each call reads /proc/cpuinfo again, so fetching both model and hardware reads the file
     * twice.
     */
    public static String getCpuModel() {
        return readCpuInfo()[0];
    }

    public static String getCpuHardware() {
        return readCpuInfo()[1];
    }

    public static String getTotalMemory() {
        String str1 = "/proc/meminfo";
        String str2 = "";
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            localBufferedReader.close();

            // For "MemTotal:  2048000 kB", splitting on ":" and then on whitespace gives
            // "2048000". That is kilobytes, so it is multiplied by 1024 to get bytes. A line in
            // another shape throws an unchecked exception, which this method does not catch.
            long totalKb = Long.parseLong(str2.split(":")[1].trim().split("\\s+")[0]);
            str2 = Formatter.formatFileSize(App.getInstance().getBaseContext(), totalKb * 1024);
        } catch (IOException e) {
            // An I/O failure is reported as a formatted zero size rather than as an error.
            str2 = Formatter.formatFileSize(App.getInstance().getBaseContext(), 0);
        }
        return str2;

    }

    public static String getAvailMemory() {// 获取android当前可用内存大小

        ActivityManager am = (ActivityManager) App.getInstance().getSystemService(
                Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(App.getInstance().getBaseContext(), mi.availMem);// 将获取的内存大小规格化
    }

    /**
     * Joins every token after the second one on the first line, leaving a trailing space. For
     * example, "Processor : ARMv7 rev 1 (v7l)" gives "ARMv7 rev 1 (v7l) ". The hardware slot gets
     * the third token of the second line. An I/O error leaves both strings empty.
     */
    private static String[] readCpuInfo() {
        String[] arrayOfString = new String[]{"", ""};
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");

            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            String[] arrayOfString1 = localBufferedReader.readLine().split(
                    "\\s+");
            for (int i = 2; i < arrayOfString1.length; i++) {
                arrayOfString[0] = arrayOfString[0] + arrayOfString1[i] + " ";
            }
            arrayOfString1 = localBufferedReader.readLine().split("\\s+");
            arrayOfString[1] += arrayOfString1[2];
            localBufferedReader.close();
        } catch (IOException e) {
        }
        return arrayOfString;
    }
}
