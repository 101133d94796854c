/*
 * Drives paging for AlbumsFragment by reading and writing the fragment's scroll counters, loading
 * flag and page on each downward scroll.
 */
package app.albums;

import androidx.recyclerview.widget.RecyclerView;

class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    final AlbumsFragment owner;
    InfiniteScrollListener(AlbumsFragment owner) {
        this.owner = owner;
    }
    // Requests the next page once the end of the loaded albums comes into view.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Stops requesting once the last response's page number equals its total pages; upward
        // scrolls (dy <= 0) are ignored.
        if (owner.response.totalPages != Integer.parseInt(owner.response.pageNumber) && dy > 0) {
            owner.visibleItemCount = owner.layoutManager.getChildCount();
            owner.totalItemCount = owner.layoutManager.getItemCount();
            int[] firstVisibleItems = owner.layoutManager.findFirstVisibleItemPositions(null);
            if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                owner.firstVisibleItem = firstVisibleItems[0];
            }
            // For example, 6 visible children starting at position 44 of 50 items gives 50 >= 50,
            // so page pageNumber + 1 is requested. The loading flag blocks repeat requests until
            // the callback clears it.
            if (!owner.loading && (owner.visibleItemCount + owner.firstVisibleItem) >= owner.totalItemCount) {
                owner.loading = true;
                owner.page = Integer.parseInt(owner.response.pageNumber) + 1;
                owner.loadAlbums(owner.page);
            }
        }
    }
}
