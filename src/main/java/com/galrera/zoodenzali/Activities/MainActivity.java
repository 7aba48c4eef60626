/*
 * Runs the app's main screen: a tab strip over a five-page pager whose pages are, in order, a
 * search launcher, favorites, home, settings and an apps page, and which opens on home. Pages 0
 * and 4 hold empty fragments and only trigger actions: selecting page 0 opens SearchActivity, and
 * selecting page 4 shows the app list or a text overlay. Whenever onResume finds either of those
 * pages current, it moves the pager back to the tab saved in SessionManager. The page listener and
 * the back handler both drive HomeFragment loading and refreshing through flags kept in
 * SessionManager. Back on home counts presses in the "setting" preferences to pace a rating
 * dialog, and otherwise needs two presses within three seconds to leave.
 */
package com.galrera.zoodenzali.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.pandora.Pandora;
import com.galrera.zoodenzali.Ad;
import com.galrera.zoodenzali.Adapters.MainViewPagerAdapter;
import com.galrera.zoodenzali.Apps;
import com.galrera.zoodenzali.CustomClass.CustomViewPager;
import com.galrera.zoodenzali.Fragments.FavoritesFragment;
import com.galrera.zoodenzali.Fragments.HomeFragment;
import com.galrera.zoodenzali.Fragments.SettingFragment;
import com.galrera.zoodenzali.Models.SessionManager;
import com.galrera.zoodenzali.R;

public class MainActivity extends AppCompatActivity {

    private static String TAG = MainActivity.class.getSimpleName();

    /**
     * True for three seconds after a back press on the home tab showed the exit prompt; a second
     * press within that window leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private TabLayout mainTablayout;
    public CustomViewPager mainViewPager;
    /**
     * Indexed by pager position. The switch in onPageSelected, the casts in onBackPressed and the
     * adapter order in setupViewPager all rely on Favorites at 1, Home at 2 and Settings at 3.
     */
    private Fragment[] fragments;
    private MainViewPagerAdapter mainViewPagerAdapter;

    private SessionManager sessionManager;
    /**
     * The "setting" preferences file, used here only for the "show" counter that paces the rating
     * dialog.
     */
    private SharedPreferences sp;
    private AdView rateBanner;
    /**
     * Points at the latest instance once initialViews runs, until that instance is destroyed.
     */
    public static MainActivity mainActivity;

    /**
     * Requested together by verifyStoragePermissions, with REQUEST_EXTERNAL_STORAGE (100) as the
     * request code.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private int REQUEST_EXTERNAL_STORAGE = 100;

    /**
     * Made visible only when the apps page is selected and the app list is not enabled; selecting
     * pages 0 to 3 hides it.
     */
    TextView txtOurApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sp = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        Ad.ShowBanner(this, findViewById(R.id.Banner));
        txtOurApps = findViewById(R.id.text);
        txtOurApps.setTypeface(Apps.typeface);
        // Lets content draw beneath the status bar. From Lollipop this uses a transparent bar
        // color with layout-fullscreen flags, and on KitKat the translucent-status flag; older
        // versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        fragments = new Fragment[5];
        fragments[0] = new Fragment();
        fragments[1] = new FavoritesFragment();
        fragments[2] = new HomeFragment();
        fragments[3] = new SettingFragment();
        fragments[4] = new Fragment();
        // initialViews must run before setupViewPager, which uses the pager and tab layout it
        // finds. It must also run before the listener below, which uses sessionManager.
        initialViews();
        setupViewPager();
        mainViewPager.setEnableSwipe(false);
        // Registered after setupViewPager, so the initial jump to page 2 made there does not reach
        // this listener, and HomeFragment is not loaded by it at startup.
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        txtOurApps.setVisibility(View.GONE);
                        // Page 0 has no content of its own; it only opens the search screen, and
                        // onResume later moves the pager off this page.
                        startActivity(new Intent(MainActivity.this, SearchActivity.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 1:

                        txtOurApps.setVisibility(View.GONE);
                        setSelectedTabPosition(position);

                        // Favorites loads its data only on its first selection; later selections
                        // just record the tab.
                        if (!((FavoritesFragment) fragments[1])._OnceLoad) {
                            ((FavoritesFragment) fragments[1])._OnceLoad = true;
                            ((FavoritesFragment) fragments[1]).LoadData();
                            Log.e(TAG, "First Load Of FavoritesFragment!");
                        }
                        Log.e(TAG, "FavoritesFragment Tab Selected!");
                        break;
                    case 2:

                        txtOurApps.setVisibility(View.GONE);
                        setSelectedTabPosition(position);
                        ((HomeFragment) fragments[2])._OnceLoad = true;
                        ((HomeFragment) fragments[2]).LoadData();
                        Log.e("mhss", "First Load Of HomeFragment!");
                        if (sessionManager.getStateSetSettingHomeFrag()) {
                            sessionManager.setStateSetSettingHomeFrag(false);
                            ((HomeFragment) fragments[2]).applySetting();

                        }
                        if (sessionManager.isSetAllFavorite()) {
                            ((HomeFragment) fragments[2]).updateContent();
                            Log.e("mhss", "uuuuuiiiiiiiiiiii");

                        }
                        Log.e(TAG, "HomeFragment Tab Selected!");

                        break;
                    case 3:

                        txtOurApps.setVisibility(View.GONE);
                        setSelectedTabPosition(position);

                        if (!((SettingFragment) fragments[3])._OnceLoad) {
                            ((SettingFragment) fragments[3])._OnceLoad = true;
                            Log.e(TAG, "First Load Of SettingFrsgment!");
                        }
                        Log.e(TAG, "SettingFrsgment Tab Selected !");
                        break;
                    case 4:
                        // When Pandora reports the app list as enabled, Ad shows it; otherwise the
                        // text overlay stands in for the page.
                        if (Pandora.get().get_ApplistStatus())
                            Ad.ShowAppList();
                        else {
                            txtOurApps.setVisibility(View.VISIBLE);
                            Log.e("MHSSR", "OurApps Tab Selected!");
                        }
                        Log.e(TAG, "OurApps Tab Selected!");


                        break;

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Records the tab in SessionManager for onResume to restore; any exception from the session
     * store is swallowed, so switching tabs never fails on it.
     */
    public void setSelectedTabPosition(int position) {
        try {
            sessionManager.setSelectedTabPosition(true, position);
            Log.e(TAG, "" + sessionManager.getSelectedTab());
        } catch (Exception ignored) {
        }
    }

    private void initialViews() {
        // Set here rather than at field initialization, so the static reference exists only once
        // onCreate has reached this point for this instance.
        mainActivity = MainActivity.this;
        sessionManager = new SessionManager(this);
        mainTablayout = findViewById(R.id.mainTablayout);
        mainViewPager = findViewById(R.id.mainViewPager);


    }

    private void setupViewPager() {

        // Pages are added in the same order as fragments, so adapter position, array index and
        // switch case agree.
        mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());

        mainViewPagerAdapter.addFragment(fragments[0], getResources().getString(R.string.search), getResources().getDrawable(R.drawable.ico_search_unselected));
        mainViewPagerAdapter.addFragment(fragments[1], getResources().getString(R.string.favorites), getResources().getDrawable(R.drawable.selector_favorites_icon));
        mainViewPagerAdapter.addFragment(fragments[2], getResources().getString(R.string.home), getResources().getDrawable(R.drawable.selector_home_icon));
        mainViewPagerAdapter.addFragment(fragments[3], getResources().getString(R.string.setting), getResources().getDrawable(R.drawable.selector_settings_icon));
        mainViewPagerAdapter.addFragment(fragments[4], getResources().getString(R.string.ourApps), getResources().getDrawable(R.drawable.ico_apps_unselected));

        mainViewPager.setAdapter(mainViewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so setupTabLayout has to run after
        // it to find tabs to customize.
        mainTablayout.setupWithViewPager(mainViewPager);
        setupTabLayout();
        // Opens on home. An offscreen limit of 5 keeps all five pages within range of whichever
        // page is current.
        mainViewPager.setCurrentItem(2);
        mainViewPager.setOffscreenPageLimit(5);

    }


    private void setupTabLayout() {

        for (int i = 0; i < mainTablayout.getTabCount(); i++) {

            mainTablayout.getTabAt(i).setCustomView(getTabView(i));

        }
    }


    /**
     * Builds a tab's custom view from the adapter's icon and title for that position, on a
     * transparent background.
     */
    public View getTabView(int position) {
        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_layout_tablayout, null, false);

        TextView title = v.findViewById(R.id.txtTitleCustomLayoutTabLayout);
        ImageView icon = v.findViewById(R.id.imgCustomLayoutTabLayout);
        ViewGroup layout = v.findViewById(R.id.layout);
        layout.setBackgroundColor(getResources().getColor(R.color.transparent));

        icon.setImageDrawable(mainViewPagerAdapter.getImageDrawable(position));
        title.setText(mainViewPagerAdapter.getPageTitle(position));

        return v;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Pages 0 and 4 only trigger actions, so returning to either restores the tab last
            // saved through setSelectedTabPosition. For example, back from SearchActivity after
            // its favorites button saved 1, the pager moves from page 0 to favorites.
            if (mainViewPager.getCurrentItem() == 0 || mainViewPager.getCurrentItem() == 4) {

                mainViewPager.setCurrentItem(sessionManager.getSelectedTab());
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not wipe a newer one's.
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if (mainViewPager.getCurrentItem() == 2) {
            Log.i("mhs", "mmmm");
            // Treats a missing value as 1: the first press stores 2, the second stores 3, which
            // passes the check below, then 6, 9 and so on. After a rating the counter is set to
            // -10000, and the positive test keeps the dialog back for about ten thousand presses.
            sp.edit().putInt("show", sp.getInt("show", 1) + 1).apply();
            // Every third back press on the home tab asks for a rating
            if (sp.getInt("show", 0) % 3 == 0 && sp.getInt("show", 0) > 0) {
                // The dialog takes the place of the exit prompt for this press; with the flag
                // still set from a recent prompt, the press exits instead.
                if (!doubleBackToExitPressedOnce) {
                    final Dialog dialog = buildRatingDialog(this);
                    RatingBar rate = dialog.findViewById(R.id.ratee);
                    TextView desc = dialog.findViewById(R.id.desc);
                    TextView title = dialog.findViewById(R.id.titr);
                    title.setTypeface(Apps.typeface);
                    rate.setNumStars(5);
                    desc.setTypeface(Apps.typeface);
                    // The dialog's own banner is loaded through AdRequest only when Pandora
                    // reports its banner code as not ready.
                    if (!Pandora.get().is_Banner_Code_Ready()) {
                        rateBanner = dialog.findViewById(R.id.rateBanner);
                        AdRequest adRequest = new AdRequest.Builder()
                                .build();
                        rateBanner.setVisibility(View.VISIBLE);
                        rateBanner.loadAd(adRequest);
                    }
                    rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            // Any rating ends the prompt cycle by resetting the counter. Only five
                            // stars opens the store listing for this package; lower ratings just
                            // show a confirmation toast.
                            if (rating == 5.0f) {
                                dialog.dismiss();
                                sp.edit().putInt("show", -10000).apply();
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                        + getPackageName());
                                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(goMarket);
                            } else {
                                sp.edit().putInt("show", -10000).apply();
                                Toast.makeText(getApplicationContext(), "نظر شما با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                                dialog.dismiss();

                            }
                        }
                    });
                    dialog.show();
                } else {

                    if (doubleBackToExitPressedOnce) {
                        if (Pandora.get().is_Splash_Code_Ready()) {
                            sessionManager.setSelectedTabPosition(false, 0);
                            sessionManager.setStateFirstRunApp(false);
                            Ad.ShowEndSplash();
                            super.onBackPressed();
                        } else {
                            super.onBackPressed();
                        }
                        return;

                    }

                    doubleBackToExitPressedOnce = true;
                    final Snackbar snackbar = Snackbar.make(findViewById(R.id.mainLayoutMainActivity), "", Snackbar.LENGTH_LONG);

                    Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                    TextView tvSnackText = snackbarLayout.findViewById(R.id.snackbar_text);
                    tvSnackText.setVisibility(View.INVISIBLE);
                    View snackView = LayoutInflater.from(this).inflate(R.layout.custom_toast, null, false);

                    TextView txtNoticToExit = snackView.findViewById(R.id.txtCustomToast);
                    txtNoticToExit.setTypeface(Apps.typeface);
                    txtNoticToExit.setText(getResources().getString(R.string.txtTwoStepForExitApp));

                    snackbarLayout.setPadding(0, 0, 0, 0);
                    snackbarLayout.addView(snackView, 0);
                    snackbar.show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 3000);

                }
            } else {
                // Second press within the three-second window: when Pandora's splash code is
                // ready, the saved tab is reset to 0 and the first-run flag cleared before the end
                // splash shows. The activity finishes in either case.
                if (doubleBackToExitPressedOnce) {
                    if (Pandora.get().is_Splash_Code_Ready()) {
                        sessionManager.setSelectedTabPosition(false, 0);
                        sessionManager.setStateFirstRunApp(false);
                        Ad.ShowEndSplash();
                        super.onBackPressed();
                    } else {
                        super.onBackPressed();
                    }
                    return;

                }


                // First press: arm the flag and show a snackbar whose default text is hidden and
                // replaced by the custom_toast view at index 0.
                doubleBackToExitPressedOnce = true;
                final Snackbar snackbar = Snackbar.make(findViewById(R.id.mainLayoutMainActivity), "", Snackbar.LENGTH_LONG);

                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                TextView tvSnackText = snackbarLayout.findViewById(R.id.snackbar_text);
                tvSnackText.setVisibility(View.INVISIBLE);
                View snackView = LayoutInflater.from(this).inflate(R.layout.custom_toast, null, false);

                TextView txtNoticToExit = snackView.findViewById(R.id.txtCustomToast);
                txtNoticToExit.setTypeface(Apps.typeface);
                txtNoticToExit.setText(getResources().getString(R.string.txtTwoStepForExitApp));

                snackbarLayout.setPadding(0, 0, 0, 0);
                snackbarLayout.addView(snackView, 0);
                snackbar.show();

                // Disarms after 3000 ms, so a press after that starts over with a new prompt.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 3000);

            }

        } else {
            // Off home, back never exits. It moves the pager to home and then runs the first-load,
            // pending-settings and favorites refresh checks that selecting that tab performs.
            mainViewPager.setCurrentItem(2);
            if (!((HomeFragment) fragments[2])._OnceLoad) {
                ((HomeFragment) fragments[2])._OnceLoad = true;
                ((HomeFragment) fragments[2]).LoadData();
                Log.e(TAG, "First Load Of HomeFragment!");
            }
            if (sessionManager.getStateSetSettingHomeFrag()) {
                sessionManager.setStateSetSettingHomeFrag(false);
                ((HomeFragment) fragments[2]).applySetting();

            }
            if (sessionManager.isSetAllFavorite()) {
                ((HomeFragment) fragments[2]).updateContent();

            }

        }


    }

    /**
     * Builds the rating dialog without showing it: wrap-content size, a transparent window
     * background so only dialog_final's own drawing shows, and cancelable with back.
     */
    private Dialog buildRatingDialog(MainActivity activity) {


        final Dialog textDialog = new Dialog(activity, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_final);
        textDialog.setCancelable(true);


        return textDialog;
    }

    /**
     * Asks for both storage permissions when write access is not yet granted; otherwise does
     * nothing.
     */
    private void verifyStoragePermissions(Activity activity) {

        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

}
