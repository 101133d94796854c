package app.albums;

import static org.junit.Assert.assertFalse;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.AppTestBase;
import com.jalsavan.musicplayer.activity.DashboardActivity;

import org.junit.Test;

/** The genre grid: a page that has arrived lets the next scroll ask for the one after. */
public class GenresPagingTest extends AppTestBase {
    @Test
    public void loadedGenrePageLeavesPagingOpen() {
        // launch returns once the first genre page is in the grid.
        DashboardActivity activity = launch();
        GenresFragment genres = (GenresFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // The flag must be back to false after a page arrives, or later scrolls would never ask
        // again.
        assertFalse(genres.loading);
    }
}
