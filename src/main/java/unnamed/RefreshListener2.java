package unnamed;

/**
 * Pull-to-refresh on the back list starts one RefreshTask2.
 */
class RefreshListener2 implements RefreshCallback {
	final MembershipCard owner;

	RefreshListener2(MembershipCard owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		new RefreshTask2(this).execute((Void) null);
	}
}
