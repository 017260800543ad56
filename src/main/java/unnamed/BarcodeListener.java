package unnamed;

/**
 * Receives the barcode content for the page at position, with that page's view holder.
 */
public interface BarcodeListener {
    public void onBarcodeLoaded(int position, String content, BarcodeViewHolder holder);
}
