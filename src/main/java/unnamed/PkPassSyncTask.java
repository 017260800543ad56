/*
 * Runnable that first removes outdated passes, then deletes local groups and passes missing from
 * groups.
 */
package unnamed;

import java.util.ArrayList;

final class PkPassSyncTask implements Runnable {

    private final ArrayList groups;

    PkPassSyncTask(ArrayList arraylist) {
        groups = arraylist;
    }

    public void run() {
        PkPassFiles.updateOutdatedPkPasses(groups);
        PkPassFiles.deleteStaleFiles(groups);
    }
    
}
