/*
 * Records the chosen position under its state key, then runs the target function.
 */
package unnamed;

class ListDialogListener implements ChoiceSelectListener {
    final ListDialogFunction owner;
    final String key;
    final String target;

    ListDialogListener(ListDialogFunction owner, String key,
                       String target) {
        this.owner = owner;
        this.key = key;
        this.target = target;
    }

    @Override
    public void onSelected(SelectionModel model, int position) {
        ((StringSelectionModel) model).setSelectItem(position);
        AppState.getInstance().getState().putIndex(key, position);
        // The shared context is refilled from AppState's tables and item cache before executeById,
        // so the target runs against the current expressions, interfaces, tables and params.
        FunctionContext config =AppState.getInstance().config;
        config.expressions=AppState.getInstance().tables[1];
        config.interfaces=AppState.getInstance().itemCache;
        config.tables=AppState.getInstance().tables[2];
        config.params=AppState.getInstance().tables[0];
        config.executeById("@"+target);
    }
}
