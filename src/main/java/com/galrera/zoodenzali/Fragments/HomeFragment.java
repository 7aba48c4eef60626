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
 * Lists all contents.
 */
public class HomeFragment extends Fragment {

    public boolean _OnceLoad = false;
    private RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recycler = (RecyclerView) inflater.inflate(R.layout.fragment_contents, container, false);
        // MainActivity's page listener misses the first selection of Home, so Home loads itself.
        LoadData();
        return recycler;
    }

    public void LoadData() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getContext(), null);
        databaseAccess.open();
        recycler.setAdapter(new SearchAdapter(getContext(), databaseAccess.getAllContents(), ""));
        databaseAccess.close();
    }

    /**
     * The rows read the stored text size when they are bound again.
     */
    public void applySetting() {
        recycler.getAdapter().notifyDataSetChanged();
    }

    public void updateContent() {
        LoadData();
    }
}
