/*
 * Fetches the next page of search results as the user scrolls down to the end of the list. It
 * reads the last TrackResponse and the layout manager from SearchFragment. The fragment's loading
 * flag keeps at most one request outstanding at a time.
 */
package app.albums;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TrackResponse;

class SearchScrollListener extends RecyclerView.OnScrollListener {
	final SearchFragment owner;
	
	SearchScrollListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {
		TrackResponse response = owner.trackResponse;
		// There are no more pages once the last reply's page number, parsed from a string, equals
		// its total page count.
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
					if ((owner.visibleCount + owner.firstVisible) >= owner.totalCount) {
						owner.loading = true;
						int pageNumber = Integer.parseInt(owner.trackResponse.pageNumber) + 1;
						// The next page number is stored in currentPage before fetchTracks runs;
						// for example, a reply for page "2" gives 3.
						owner.currentPage = pageNumber;
						owner.fetchTracks();
					}
				}
			}
		}
	}
}
