/*
 * Loads further genre pages as the user scrolls down to the end of the grid. It reads the last
 * GenreResponse and the grid layout from GenresFragment. The fragment's loading flag keeps at most
 * one page request outstanding at a time.
 */
package app.albums;

import androidx.recyclerview.widget.RecyclerView;

import app.model.GenreResponse;

class GenresScrollListener extends RecyclerView.OnScrollListener {
	final GenresFragment owner;
	
	GenresScrollListener(GenresFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {
		GenreResponse response = owner.response;
		// Paging stops once the last reply's page number equals its total page count; the page
		// number arrives as a string and is parsed here.
		if(response.totalPages != Integer.parseInt(response.pageNumber)) {
			if (dy > 0) {
				owner.visibleCount = owner.layoutManager.getChildCount();
				owner.totalCount = owner.layoutManager.getItemCount();
				int posInfo[] = owner.layoutManager.findFirstVisibleItemPositions(null);

				if (posInfo != null && posInfo.length > 0) {
					owner.firstVisible = posInfo[0];
				}

				// request the next page once the end of the list is reached
				if (!owner.loading) {
					// Example: with 12 children on screen, first visible position 90 and 100 items
					// in total, 12 + 90 = 102 >= 100, so the next page is requested.
					if ((owner.visibleCount + owner.firstVisible) >= owner.totalCount) {
						owner.loading = true;
						// The next page follows the page number in the last reply, so a reply for
						// page "3" leads to a request for page 4.
						int pageNumber = Integer.parseInt(owner.response.pageNumber) + 1;
						owner.page = pageNumber;
						owner.loadGenres(owner.page);
					}
				}
			}
		}
	}
}
