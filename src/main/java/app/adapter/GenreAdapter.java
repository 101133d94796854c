/*
 * Shows genres as RecyclerView cards, each tinted with the genre's own color and labelled with its
 * title. setGenres copies the given genres and refreshes every card; the cards have no click
 * handlers.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Genre;
import com.jalsavan.mixtape.R;

import java.util.ArrayList;
import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreHolder> {

    private ArrayList<Genre> genres = new ArrayList<>();
    private Context context;
    public GenreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(GenreHolder holder, int position) {
        try {
            Genre genre = genres.get(position);
            // Color.parseColor accepts strings such as "#FF5722" or "#80FF5722". An unparsable
            // string throws, the catch prints it, and the label below is left unset for that card.
            holder.card.setCardBackgroundColor(Color.parseColor(genre.genreColor));
            // A null title shows as the text "null".
            holder.label.setText(""+genre.genreTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGenres(List<Genre> list) {
        try {
            this.genres.clear();
            this.genres.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public GenreAdapter.GenreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_genre, parent, false);
        return new GenreHolder(view);
    }

    public class GenreHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView label;
        public GenreHolder(View v) {
            super(v);
            card = (CardView) v.findViewById(R.id.cv_main);
            label = (TextView) v.findViewById(R.id.tv_genre_title);
        }
    }
}
