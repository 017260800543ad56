/*
 * Receives a fetched barcode, stores it on the card at that position and redraws that page's code
 * through the holder captured with the request.
 */
package unnamed;

class BarcodeCallback implements BarcodeListener {

  final BankCardPagerAdapter adapter;

  BarcodeCallback(BankCardPagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onBarcodeLoaded(int pos, String barcode, BarcodeViewHolder holder) {
    adapter.cards.get(pos).setBarcode(barcode);
    BankCardPagerAdapter.showBarcodeFor(adapter, holder, pos);
  }

}
