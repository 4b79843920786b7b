/*
 * Forwards scroll callbacks to ControllingGridView only while its touching flag is set, and
 * remembers the previous first visible position to tell the scroll direction.
 */
package com.evmevel.view.panel;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {

    final ControllingGridView grid;
    int lastFirstVisible;

    GridScrollListener(ControllingGridView grid) {
        super();
        this.grid = grid;
        lastFirstVisible = -1;
    }

    public void onScroll(AbsListView view, int firstVisible, int visible, int total) {
        if(grid.touching) {
            grid.syncScrollPosition(view, lastFirstVisible, firstVisible, visible, total);
        }
        // Updated on every callback, even untouched ones, so each comparison uses the latest
        // position.
        lastFirstVisible = firstVisible;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
