/*
 * Shows favourite-marked contents in a RecyclerView that is the fragment's whole layout. Nothing
 * here loads the list until other code sets _OnceLoad or calls LoadData, which needs onCreateView
 * to have run first. After that, each resume reloads the list from the database.
 */
package com.galrera.zoodenzali.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrera.zoodenzali.Adapters.SearchAdapter;
import com.galrera.zoodenzali.DataBase.DatabaseAccess;
import com.galrera.zoodenzali.R;

/**
 * Lists the contents marked as favourites.
 */
public class FavoritesFragment extends Fragment {

    public boolean _OnceLoad = false;
    private RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recycler = (RecyclerView) inflater.inflate(R.layout.fragment_contents, container, false);
        return recycler;
    }

    /**
     * After the first load, marks changed elsewhere show each time this tab is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (_OnceLoad) {
            LoadData();
        }
    }

    public void LoadData() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext(), null);
        databaseAccess.open();
        // The empty word disables highlighting. A fresh adapter on each load picks up current
        // marks and the stored text size.
        recycler.setAdapter(new SearchAdapter(getContext(), databaseAccess.getFavorites(), ""));
        databaseAccess.close();
    }
}
