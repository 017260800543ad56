/*
 * Runs on a new thread and at once posts message 10001, which makes the checker's handler send
 * another status query.
 */
package unnamed;

class CheckDelayRunnable implements Runnable {
    final UmpCardChecker owner;

    CheckDelayRunnable(UmpCardChecker checker) {
        owner = checker;
    }

    @Override
    public void run() {
        try {
            owner.handler.sendEmptyMessage(10001);
        } catch(Exception ex) {

        }
    }
}
