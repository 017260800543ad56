/*
 * Runs on the looper of the thread that created it and turns what=1 messages from the download
 * thread into UI updates, reading downloadedBytes and totalBytes straight from its ApkDownloader.
 * Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{
    final ApkDownloader downloader;

        ProgressHandler(ApkDownloader d) {
            this.downloader=d;
        }

                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 1) {
                                    // Long arithmetic truncated to a whole percent, e.g. 512,000
                                    // of 2,048,000 bytes gives 25.
                                    downloader.progressBar.setProgress((int)(downloader.downloadedBytes*100/downloader.totalBytes));

                                    String sp="";
                                    // More than 1000 KB counts as megabytes, so 2,048,000 bytes
                                    // (2000 KB) prints as 1.95MB; the downloaded amount switches
                                    // units separately, and %04.2f pads to four characters, e.g.
                                    // 0.5 gives 0.50.
                                    if(this.downloader.totalBytes/1024f>1000){//字节转换为M
                                        if(downloader.downloadedBytes/1024f>1000){//字节转换为M
                                            sp=String.format("%1$04.2f", downloader.downloadedBytes/(1024f*1024f))
                                                    +"MB/"+
                                                    String.format("%1$04.2f", this.downloader.totalBytes/(1024f*1024f))
                                                    +"MB";
                                        }else{
                                            sp=String.format("%1$04.2f", downloader.downloadedBytes/1024f)
                                                    +"KB/"+
                                                    String.format("%1$04.2f", this.downloader.totalBytes/(1024f*1024f))
                                                    +"MB";
                                        }
                                    }else{
                                        sp=String.format("%1$04.2f", downloader.downloadedBytes/1024f)
                                                +"KB/"+
                                                String.format("%1$04.2f", downloader.totalBytes/1024f)
                                                +"KB";
                                    }
                                    // The label shows the same truncated percentage, e.g. 25%.
                                    downloader.progressText.setText("下载中......"+downloader.downloadedBytes*100/downloader.totalBytes+"%");
                                }
                            }
                    }
