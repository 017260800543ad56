package unnamed;

public interface CountdownListener {
    /**
     * @param totalTime 总秒数
     * @param tick      剩余秒数
     */
    void onTick(int totalTime, int tick);

    void onFinish();
}
