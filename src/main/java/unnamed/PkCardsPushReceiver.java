/*
 * Reloads PkCardsActivity's cards when a push for its own group arrives. This happens only for the
 * matching action and only while the cards-screen flag in user prefs is set. The receiver stores
 * the pushed PushRes on the activity, then compares the pushed group id with the screen's and
 * reloads when they match.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltator.mobile.PkCardsActivity;
import com.raltator.mobile.data.PushRes;

public class PkCardsPushReceiver extends BroadcastReceiver {

    private final PkCardsActivity activity;

    public PkCardsPushReceiver(PkCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.raltator.mobile.PkCardsActivity".equals(action)) {
            UserPrefs userPrefs = UserPrefs.getInstance(context);
            if (userPrefs.getPkcardsActivity()) {
                // The push is stored even when the group differs, so it replaces any earlier one
                // either way.
                PkCardsActivity.setPushRes(activity, (PushRes) intent.getSerializableExtra("pushRes"));
                String countPush = PkCardsActivity.getPushRes(activity).getBody().getGroupId();
                // getGroupId must be non-null; a null pushed id just fails the match, so there is
                // no reload.
                if (PkCardsActivity.getGroupId(activity).equals(countPush)) {
                    PkCardsActivity.reloadCards(activity);
                }
            }
        }
    }

}
