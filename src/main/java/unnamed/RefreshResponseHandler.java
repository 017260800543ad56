/*
 * Processes the server reply to a refresh for one pass at a fixed position, comparing the returned
 * version with the local version captured at construction. When the versions match, or no version
 * is returned, it sends 1008 with arg2 1. When they differ, it replaces the stored pass files from
 * the reply's encoded archive, writes the new version and reloads the card, then sends 10012. A
 * body whose isNull is not 0 goes to the outer handler under code 7 with the card. Message 1, or
 * any exception, is reported as a failed refresh: 1008 with arg2 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltator.mobile.App;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.FileName;
import com.raltator.mobile.data.PKPassDownload;
import com.raltator.mobile.data.RefreshPkPassRes;

class RefreshResponseHandler extends Handler {
    final String localVersion;
    final int position;
    final CardPagerAdapter owner;

    RefreshResponseHandler(CardPagerAdapter owner, String localVersion, int position) {
        this.owner = owner;
        this.localVersion = localVersion;
        this.position = position;
    }

    @Override
    public void handleMessage(Message message) {
        Log.e("本地的版本号", localVersion);
        RefreshPkPassRes res = new RefreshPkPassRes();
        // res ends up as the serialized reply from the bundle, not the instance built on the line
        // above.
        res = (RefreshPkPassRes) message.getData().getSerializable("json_result");
        String funcId = message.getData().getString("funcid");
        // Any exception, including one from a null res or body, is printed and reported as a
        // failed refresh: 1008 with arg2 0.
        try {
            switch (message.what) {
                case 0:
                    if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                        if (res.getBody().isNull == 0) {
                            String pkPassVer = res.getBody().getPkPassVersion();
                            // The pass status is taken from the reply before the version check, so
                            // it is updated even when no new files are downloaded.
                            owner.pkPasses.get(position).pkPassStatus = res.getBody().pkPassStatus;
                            Log.e("PkVersion版本号  localVersion本地的版本号", pkPassVer + localVersion);
                            // For example, local "3" and a reply of "3" (or a null reply version)
                            // download nothing. The card's list is just reloaded and the arg2 1
                            // toast is shown.
                            if (pkPassVer == null || pkPassVer.equals(localVersion)) {
                                Message rMessage = new Message();
                                Log.e("dsjkfd", "下来刷新");
                                rMessage.arg1 = position;
                                rMessage.arg2 = 1;
                                rMessage.what = 1008;
                                owner.updateHandler.sendMessage(rMessage);
                                break;
                            } else {
                                Log.e("版本号相同吗", "" + (res.head.getCode() + ResultCode.RESULT_SUCCESS.getCode()));
                                System.out.println("isNull==" + res.getBody().isNull);
                                // The old pass directory is deleted first, and the archive is then
                                // extracted into that same directory path.
                                PkPassFiles.deletePkPassDir(UserPrefs.getInstance(App.getInstance()).getUserUid(), owner.groupId, owner.pkPasses.get(position).getPkPassId());
                                ZipExtractor.extract(
                                        ZipExtractor.openEncodedStream(res.getBody().getFileData()),
                                        PkPassFiles.getPkPassDir(UserPrefs.getInstance(App.getInstance()).getUserUid(), owner.groupId,
                                                owner.pkPasses.get(position).getPkPassId()).getAbsolutePath());
                                // The version is trimmed before it is stored.
                                PkPassFiles.writeFile(UserPrefs.getInstance(App.getInstance()).getUserUid(), owner.groupId,
                                        owner.pkPasses.get(position).getPkPassId(),
                                        res.getBody().getPkPassVersion().trim(),
                                        FileName.VERSION_NAME.getVersionName());
                                // The card is reloaded from the newly extracted pass.json, then
                                // marked read and not pushed at this position, before 10012
                                // redraws the back.
                                Cards card = (Cards) PkPassFiles.loadObject(UserPrefs.getInstance(App.getInstance()).getUserUid(),
                                        owner.groupId, owner.pkPasses.get(position).getPkPassId(), "pass.json", Cards.class);
                                card.status = PKPassDownload.READ.getCode();
                                card.position = position;
                                card.isPush = false;
                                owner.cards.set(position, card);
                                Message msg = new Message();
                                msg.what = 10012;
                                msg.arg1 = position;
                                owner.updateHandler.sendMessage(msg);
                            }
                        } else {
                            Message msg = new Message();
                            msg.obj = owner.cards.get(position);
                            msg.what = 7;
                            owner.handler.sendMessage(msg);
                        }
                    } else if (res.head.getCode() == ResultCode.SESSION_TIMEOUT.getCode()) {
                        owner.handler.sendEmptyMessage(6);
                    }
                    break;
                // Message 1 is reported as a failed refresh.
                case 1: {
                    Message msg = new Message();
                    msg.arg1 = position;
                    msg.arg2 = 0;
                    msg.what = 1008;
                    owner.updateHandler.sendMessage(msg);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.arg1 = position;
            msg.arg2 = 0;
            msg.what = 1008;
            owner.updateHandler.sendMessage(msg);
        }
    }
}
