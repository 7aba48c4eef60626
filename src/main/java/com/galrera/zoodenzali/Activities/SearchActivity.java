/*
 * Provides the search screen: typing into the box schedules a database lookup, and SearchAdapter
 * lists the results in a RecyclerView. A background image stands in when the box is empty or
 * nothing matches. On each change the TextWatcher resets the list and shows the progress bar, and
 * searchRequest runs three seconds later against whatever text is then in the box. setSearchResult
 * then builds a fresh adapter for the result. The favorites button saves tab 1 in SessionManager
 * before leaving, which MainActivity reads on resume.
 */
package com.galrera.zoodenzali.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrera.zoodenzali.Ad;
import com.galrera.zoodenzali.Adapters.SearchAdapter;
import com.galrera.zoodenzali.CustomClass.MyFocusChangeListener;
import com.galrera.zoodenzali.DataBase.DatabaseAccess;
import com.galrera.zoodenzali.Models.Content;
import com.galrera.zoodenzali.Models.SessionManager;
import com.galrera.zoodenzali.R;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {


    private static String TAG = SearchActivity.class.getSimpleName();

    private EditText edtSearch;
    private ImageView imgSearch, imgFavoriteFragment, backgroundSearchActivity;
    private ProgressBar searchProgress;
    private RecyclerView searchRecycler;
    private DatabaseAccess databaseAccess;
    /**
     * Passed to each new SearchAdapter, so clearing it in the TextWatcher empties the list the
     * current adapter shows until searchRequest swaps in a new list.
     */
    private ArrayList<Content> searchResult;
    private View.OnFocusChangeListener ofcListener;
    private RelativeLayout layoutSearchBar;
    private SessionManager sessionManager;
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Ad.ShowBanner(this, findViewById(R.id.Banner));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        initialViews();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change with text queues its own delayed search and none is cancelled.
                // Typing "cat" quickly queues three runs, each reading the box's current text when
                // it fires.
                if (s.length() != 0) {
                    backgroundSearchActivity.setVisibility(View.GONE);
                    searchProgress.setVisibility(View.VISIBLE);
                    searchResult.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // Run the search after a short pause in typing
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchRequest();
                        }
                    }, 3000);

                } else {
                    // Empty box: back to the idle background with no spinner and no rows. A
                    // delayed search still pending will find the box empty and do nothing.
                    backgroundSearchActivity.setVisibility(View.VISIBLE);
                    searchProgress.setVisibility(View.GONE);
                    searchResult.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() == 0) {
                    Log.e(TAG, "EditText is empty!");
                }
            }
        });

    }

    private void initialViews() {

        sessionManager = new SessionManager(this);
        searchResult = new ArrayList<>();
        ofcListener = new MyFocusChangeListener(this);
        databaseAccess = DatabaseAccess.getInstance(this, null);
        backgroundSearchActivity = findViewById(R.id.backgroundSearchActivity);
        layoutSearchBar = findViewById(R.id.layoutSearchBar);
        imgSearch = findViewById(R.id.imgSearch);
        imgFavoriteFragment = findViewById(R.id.imgFavoriteFragment);
        edtSearch = findViewById(R.id.edtSearch);
        searchRecycler = findViewById(R.id.searchRecycler);
        searchProgress = findViewById(R.id.searchProgress);

        edtSearch.setOnFocusChangeListener(ofcListener);

        imgFavoriteFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Saved before leaving so that MainActivity.onResume, finding its pager on
                    // page 0, switches to favorites. Failures are ignored, and the activity closes
                    // regardless.
                    sessionManager.setSelectedTabPosition(true, 1);
                } catch (Exception ignored) {
                }

                onBackPressed();
            }
        });

    }

    private void searchRequest() {
        // Rechecked when the delayed call fires, because the box may have been cleared since the
        // call was queued.
        if (edtSearch.getText().length() > 0) {
            edtSearch.clearFocus();
            searchResult.clear();
            // The soft keyboard is hidden only if some view still holds focus after the search box
            // lost it.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            String word = edtSearch.getText().toString().trim();
            // The database is opened just for this query and closed right after. The returned list
            // replaces searchResult rather than filling the old one.
            databaseAccess.open();
            searchResult = databaseAccess.searchRequest(word);
            databaseAccess.close();
            setSearchResult(word);
        } else {
            Log.e(TAG, "عبارت مورد نظر برای جستجو را وارد کنید!");
        }
    }

    /**
     * Rebuilds the layout manager and adapter on every search, passing the query word to the
     * adapter. The spinner is hidden here each time, and the background returns only when the
     * result is empty.
     */
    private void setSearchResult(String word) {

        searchRecycler.setHasFixedSize(true);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this, searchResult, word);
        searchRecycler.setAdapter(adapter);
        searchProgress.setVisibility(View.GONE);
        backgroundSearchActivity.setVisibility(View.GONE);
        if (searchResult.size() == 0) {
            backgroundSearchActivity.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
