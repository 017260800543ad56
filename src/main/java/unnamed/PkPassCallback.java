package unnamed;

public interface PkPassCallback {
    /**
     * 
     * @param errorCode
     *            errorcode, SUCCESS: it is success, we can read file;
     * 
     *            others: it is fail
     * 
     * @param groupId
     *            groupId
     * @param pkPassId
     *            pkpassID
     * @param requestCode
     *            just simple return value, not usage.
     * @param extra
     *            just simple return value, not usage.
     */
    void onPkPassResult(int errorCode, String groupId, String pkPassId, int requestCode,
            Object extra);
}
