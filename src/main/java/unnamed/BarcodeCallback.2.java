package unnamed;

/**
 * Receives the barcode content for the page at position, with that page's view holder.
 */
public interface BarcodeCallback {
    public void onBarcodeLoaded(int position, String content, BarcodeViewHolder holder);
}
