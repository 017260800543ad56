/*
 * Renders the adapter's barcode message as a square QR bitmap whose side is two thirds of the
 * display width, for example 720 for a width of 1080. It stores the bitmap in qrBitmap and then
 * posts message 0 to refreshHandler. If any step throws, no message is sent.
 */
package unnamed;

class BarcodeLoader implements Runnable {
    final BarcodeFieldAdapter adapter;

    BarcodeLoader(BarcodeFieldAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            adapter.qrBitmap = PkPassFiles.createQrCode(adapter.barcode.getMessage(),
                    adapter.display.getWidth() * 2 / 3, adapter.display.getWidth() * 2 / 3);
            adapter.refreshHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
