package unnamed;

/**
 * Pull-to-refresh on the back list starts one MembershipRefreshTask.
 */
class MembershipRefreshListener implements RefreshCallback {
	final MembershipCard owner;

	MembershipRefreshListener(MembershipCard owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		new MembershipRefreshTask(this).execute((Void) null);
	}
}
