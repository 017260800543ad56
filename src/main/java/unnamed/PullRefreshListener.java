/*
 * Pull-to-refresh callback for the back list that starts a new RefreshTask for its card view on
 * each pull.
 */
package unnamed;

class PullRefreshListener implements RefreshCallback {

    final CouponCardView cardView;

    PullRefreshListener(CouponCardView couponcardview)
    {
        cardView = couponcardview;
    }

    @Override
    public void onRefresh()
    {
        (new RefreshTask(this)).execute(new Void[0]);
    }
}
