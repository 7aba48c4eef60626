/*
 * Binds each Content to an item_content row. The title and text get a highlight background on
 * every occurrence of the adapter's word, and the text uses the stored text size. A favourite
 * icon's selected state mirrors content.favorite. Tapping the icon flips the flag on the shared
 * Content object, writes it through DatabaseAccess, raises the session's all-favourite flag and
 * refreshes the icon. Rows follow the order of the list passed in.
 */
package com.galrera.zoodenzali.Adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrera.zoodenzali.DataBase.DatabaseAccess;
import com.galrera.zoodenzali.Models.Content;
import com.galrera.zoodenzali.Models.SessionManager;
import com.galrera.zoodenzali.R;

import java.util.ArrayList;

/**
 * Lists contents with a favourite toggle, marking the searched word in each title and text. Home
 * and Favorites use it with an empty word.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Content> contents;
    private final String word;
    private final SessionManager sessionManager;

    /**
     * word must not be null, because mark calls word.length() for every bound row.
     */
    public SearchAdapter(Context context, ArrayList<Content> contents, String word) {
        this.context = context;
        this.contents = contents;
        this.word = word;
        sessionManager = new SessionManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Content content = contents.get(position);
        holder.txtTitle.setText(mark(content.title));
        holder.txtText.setText(mark(content.text));
        // The size is read on every bind, so notifyDataSetChanged is enough to show a new size.
        holder.txtText.setTextSize(sessionManager.getTextSize());
        holder.imgFavorite.setSelected(content.favorite);
        holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled on the Content itself, so a later rebind of this row shows
                // the new state without reloading.
                content.favorite = !content.favorite;
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context, null);
                // The helper is shared, so this write follows the same open, call, close pattern
                // the fragments use.
                databaseAccess.open();
                databaseAccess.setFavorite(content.id, content.favorite);
                databaseAccess.close();
                // Tells Home, through MainActivity, that a favourite mark changed.
                sessionManager.setAllFavorite(true);
                holder.imgFavorite.setSelected(content.favorite);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    private CharSequence mark(String text) {
        SpannableString span = new SpannableString(text);
        // With an empty word, indexOf returns the start index every time and the loop would never
        // advance, so marking is skipped.
        if (word.length() > 0) {
            // Finds non-overlapping matches from left to right, each search resuming after the
            // previous match. Example: word "aa" in "aaaa" marks 0–2 and 2–4, while in "aaa" only
            // 0–2 is marked. Matching is exact, as String.indexOf is.
            for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) {
                span.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.highlight)), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView txtTitle, txtText;
        final ImageView imgFavorite;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtText = itemView.findViewById(R.id.txtText);
            imgFavorite = itemView.findViewById(R.id.imgFavorite);
        }
    }
}
