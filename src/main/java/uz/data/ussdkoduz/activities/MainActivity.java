/*
 * Runs the app's main screen: a navigation drawer, a toolbar, and a pager of operator slides. The
 * selected page sets the color theme and header image. It also decides which operator key, color
 * or index is passed to the contact and news fragments. onCreate fills four lists that are
 * parallel by pager position, subscribes to three Firebase database nodes and wires every button.
 * The operators listener rebuilds the pager through loadOperator, and page or tab changes call
 * changeUI here and on the MainFragment. onResume reapplies the stored language and retitles
 * texts, and onDestroy detaches the listeners.
 */
package uz.data.ussdkoduz.activities;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.adapters.ViewPagerAdapter;
import uz.data.ussdkoduz.fragments.ContactFragment;
import uz.data.ussdkoduz.fragments.MainFragment;
import uz.data.ussdkoduz.fragments.NewsFragment;
import uz.data.ussdkoduz.fragments.SliderFragment;
import uz.data.ussdkoduz.models.MenuData;
import uz.data.ussdkoduz.models.NewsData;
import uz.data.ussdkoduz.models.OperatorData;
import uz.data.ussdkoduz.utils.SharePreference;

/**
 * Keeps the view references found in onCreate; the methods below use those fields without null
 * checks, so they expect onCreate to have run first.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Public so it can be toggled from outside; setNavClick and goneToolbarIcons hide it and
     * visibleInfo shows it.
     */
    public AppCompatImageView info;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private AppCompatImageView topBackView;
    private MainFragment mainFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private NavigationView navView;
    /**
     * Reused for every fragment change; each click or start path begins a fresh transaction and
     * commits it before the field is touched again.
     */
    private FragmentTransaction transaction;
    private ConstraintLayout setting,operator;
    private AppCompatImageView news;
    /**
     * Taken once when the activity object is built and shared by every node reference below.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Reassigned to the operators node, then the news node, and again on each changeUI call, so it
     * points at whichever node was set last; onDestroy therefore looks the nodes up by path.
     */
    private DatabaseReference databaseReference;
    /**
     * Operator keys in pager order; index i is handed to ContactFragment when page i is showing.
     */
    private ArrayList<String> operatorKeys = new ArrayList<>();
    /**
     * Holds color resource ids, not color values; they are resolved with getColor or passed on as
     * ids where used.
     */
    private ArrayList<Integer> operatorColors = new ArrayList<>();
    private TextView settings_text,operator_text;
    private String packageName = "uz.data.ussdkoduz";
    private AppCompatImageView operatorIcon,settingIcon,homeBtnIcon;
    private AppCompatImageView nextBtn,prevBtn,pagerBack,homeBtn;
    private ConstraintLayout pagerFull;
    private DatabaseReference menuReference;
    /**
     * Kept so onDestroy can detach each listener; uiNewsListener stays null until the first
     * changeUI call.
     */
    private ValueEventListener menuListener, operatorsListener, newsListener, uiNewsListener;
    /**
     * Replaced as a whole by the operators listener; entry i is used as the data of pager page i.
     */
    private ArrayList<OperatorData> operatorData = new ArrayList<>();
    /**
     * Filled from the bok_panel node; the drawer reads entries 0, 1 and 2 as the link URL, the
     * contact email and the about text.
     */
    private ArrayList<MenuData> menuData = new ArrayList<>();
    /**
     * Operator names in pager order, used as the key for changeUI and compared against
     * NewsData.getCompany.
     */
    private ArrayList<String> operatorList = new ArrayList<>();
    /**
     * Drawable ids in pager order, passed to each SliderFragment.
     */
    private ArrayList<Integer> operatorImage = new ArrayList<>();
    private AppCompatImageView telegram,share;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up indicator set in onCreate reports android.R.id.home, which opens the drawer;
        // every other item returns false as not handled here.
        if (item.getItemId()==android.R.id.home){
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    /**
     * Looks the toolbar up again and sets its icon, title and drawer-opening click; it then shows
     * the news, link and share icons, the top background and the pager, and hides info. It undoes
     * goneToolbarIcons, and onCreate calls it once at the end.
     */
    public void setNavClick() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.bars));
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
            news.setVisibility(View.VISIBLE);
            telegram.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            info.setVisibility(View.GONE);
        topBackView.setVisibility(View.VISIBLE);
        pagerFull.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the top background, the pager and all four toolbar icons, including info.
     */
    public void goneToolbarIcons(){
        topBackView.setVisibility(View.GONE);
        pagerFull.setVisibility(View.GONE);
        news.setVisibility(View.GONE);
        telegram.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        info.setVisibility(View.GONE);
    }

    /**
     * Shows only the info icon and leaves the other toolbar icons as they are.
     */
    public void visibleInfo(){
        info.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each operator adds one entry to the key, color and image lists, so the order of these
        // groups fixes the pager order; index i in every list must describe the same page.
        operatorKeys.add("-LD1_AaERV74AKKEIEsF");
        operatorColors.add(R.color.colorMobiuz);
        operatorImage.add(R.drawable.ums);
        operatorKeys.add("-LD1_R8RMsZJnkV2PwC-");
        operatorColors.add(R.color.colorUcell);
        operatorImage.add(R.drawable.ucell2);
        operatorKeys.add("-LD1_Q-u9Bh0PCVFpOeZ");
        operatorColors.add(R.color.colorUzmobile);
        operatorImage.add(R.drawable.uzmobile2);
        operatorKeys.add("-LD1_XsYwmNJE5jtC3VM");
        operatorColors.add(R.color.colorBeeline);
        operatorImage.add(R.drawable.beeline);
        operatorKeys.add("asdsaSAdasd");
        operatorColors.add(R.color.colorPerfectum);
        operatorImage.add(R.drawable.perfectum);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_main);
        // Asks only for CALL_PHONE, and only when it is not granted yet.
        requestPermissions();
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page fragment is moved to
        // the resumed state; the adapter starts empty and is filled by loadOperator.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        toolbar = findViewById(R.id.toolbar);
        // Setting the toolbar as the action bar makes the up indicator below report
        // android.R.id.home to onOptionsItemSelected.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.bars);
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        drawerLayout = findViewById(R.id.drawer_layout);
        mainFragment = new MainFragment();
        navView = findViewById(R.id.navigation);
        // A null tint list keeps the drawer icons in their own colors instead of one shared tint.
        navView.setItemIconTintList(null);
        topBackView = findViewById(R.id.background_operator);
        nextBtn = findViewById(R.id.next_btn);
        prevBtn = findViewById(R.id.prev_btn);
        pagerBack = findViewById(R.id.pager_background);
        pagerFull = findViewById(R.id.pager_full_view);
        operatorIcon = findViewById(R.id.operator_icon);
        settingIcon = findViewById(R.id.setting_icon);
        homeBtnIcon = findViewById(R.id.home_btn_icon);
        homeBtn = findViewById(R.id.home_btn);
        // Returns to the main fragment by popping every fragment stacked over it.
        homeBtn.setOnClickListener(v -> clearBackStack());

        menuReference = database.getReference("bok_panel");
        // keepSynced keeps a local copy of this node updated, so later reads and listeners can be
        // served without waiting on the network.
        menuReference.keepSynced(true);
        menuListener = menuReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Collects into a temporary list and then clears and refills menuData. The drawer
                // and link handlers keep reading the same list object, and each change replaces
                // its whole contents.
                List<MenuData> data = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    data.add(snapshot.getValue(MenuData.class));
                }
                menuData.clear();
                menuData.addAll(data);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Every branch closes the drawer and returns true, which lets the NavigationView mark the
        // tapped item as selected.
        navView.setNavigationItemSelectedListener(
                menuItem -> {
                    int id = menuItem.getItemId();
                    if (id==R.id.share){
                        // Shares a plain-text store link built from packageName through the system
                        // chooser.
                        ShareCompat.IntentBuilder.from(MainActivity.this)
                                .setType("text/plain")
                                .setChooserTitle(getResources().getString(R.string.share))
                                .setText("http://play.google.com/store/apps/details?id=" + packageName).startChooser();
                    }
                    else if (id==R.id.baholash){
                        // The market scheme opens a store app directly; NO_HISTORY keeps that
                        // screen out of the task history once the user leaves it.
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            // no market app installed, fall back to the web page
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                    else if (id==R.id.account){
                        // The back stack is emptied first, so returning from settings lands on the
                        // main fragment; the intent carries update=true and account=false.
                        clearBackStack();
                        Intent intent = new Intent(MainActivity.this,SettingsActivity.class);
                        intent.putExtra("update",true);
                        intent.putExtra("account",false);
                        startActivity(intent);
                    }
                    else {
                        // menu data may not be loaded yet
                        try {
                            // Uses menuData entry 0 as the URL; a null entry becomes an empty
                            // string, and an empty list throws an index error that the catch below
                            // swallows.
                            if (id==R.id.telegram){
                                String url = menuData.get(0)!=null ? menuData.get(0).getUrl():"";
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                            else if (id==R.id.boglanish){
                                // Builds the contact dialog from entry 1; the positive button
                                // turns the same address into a mailto URI so a mail app opens
                                // addressed to it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setTitle(getResources().getString(R.string.boglanish));
                                builder.setMessage("Email:"+(menuData.get(1) != null ? menuData.get(1).getUrl():""));
                                builder.setNegativeButton(getResources().getString(R.string.orqaga), null);
                                builder.setPositiveButton(getResources().getString(R.string.send_message), (dialog, which) -> {
                                    Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                                    String uriText = "mailto:" + (menuData.get(1) != null ? menuData.get(1).getUrl():"");
                                    emailIntent.setData(Uri.parse(uriText));
                                    startActivity(emailIntent);
                                });
                                builder.show();
                            }
                            else if (id==R.id.about){
                                // Starts from getUrl of entry 2 and swaps in getUrlRu when the
                                // language is "ru", or getUrlKr when it is "uz", if that text is
                                // not null. For example "en" keeps getUrl.
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setTitle(getResources().getString(R.string.about));
                                String text = menuData.get(2) != null ? menuData.get(2).getUrl():"";
                                if (SharePreference.getInstance(this).getLang().equals("ru") && menuData.get(2).getUrlRu()!=null){
                                    text = menuData.get(2).getUrlRu();
                                }
                                if (SharePreference.getInstance(this).getLang().equals("uz") && menuData.get(2).getUrlKr()!=null){
                                    text = menuData.get(2).getUrlKr();
                                }
                                builder.setMessage(text);
                                builder.setNegativeButton(getResources().getString(R.string.orqaga), null);
                                builder.show();
                            }
                        }catch (Exception e){

                        }
                    }
                    // Runs for every item, including those whose handler threw and was caught.
                    drawerLayout.closeDrawers();
                    return true;
                }
        );
        news = findViewById(R.id.news);
        info = findViewById(R.id.info);
        telegram = findViewById(R.id.telegram);
        share = findViewById(R.id.share);
        // Opens the same link as the drawer's entry 0; the catch covers taps made before menuData
        // has loaded.
        telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = menuData.get(0)!=null ? menuData.get(0).getUrl():"";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }catch (Exception e){

                }
            }
        });
        // Same share action as the drawer's share item.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareCompat.IntentBuilder.from(MainActivity.this)
                        .setType("text/plain")
                        .setChooserTitle(getResources().getString(R.string.share))
                        .setText("http://play.google.com/store/apps/details?id=" + packageName).startChooser();
            }
        });
        databaseReference = database.getReference("operators");
        databaseReference.keepSynced(true);
        // Each change of the operators node rebuilds operatorData, and loadOperator then rebuilds
        // the pager pages and reapplies the theme of the current page.
        operatorsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d("TTT","change database");
                List<OperatorData> data = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    data.add(snapshot.getValue(OperatorData.class));
                }
                // A new list object is assigned rather than refilling the old one.
                operatorData = new ArrayList<>(data);
                loadOperator();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Runs after the layout is inflated, so text already set by the layout keeps its old
        // language until onResume sets the strings again.
        setLocale();
        operator = findViewById(R.id.operator_btn);
        final Bundle contactBundle = new Bundle();
        // popBackStack is queued before the add, so the fragment on top of the stack is removed
        // and the contact fragment is pushed in its place.
        operator.setOnClickListener(v -> {
            getSupportFragmentManager().popBackStack();
            ContactFragment contactFragment = new ContactFragment();
                // The bundle is shared by every click; each click overwrites its key and color
                // with those of the page showing now.
                contactBundle.putString("operatorKey", operatorKeys.get(viewPager.getCurrentItem()));
                contactBundle.putInt("operatorColor", operatorColors.get(viewPager.getCurrentItem()));
                contactFragment.setArguments(contactBundle);

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, contactFragment);
                // Added to the back stack, so the back button or clearBackStack removes it and
                // shows the main fragment again.
                transaction.addToBackStack(contactFragment.toString());
                transaction.commit();
        });
        setting = findViewById(R.id.setting_btn);
        setting.setOnClickListener(v -> {
            clearBackStack();
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        });
        final Bundle newsBundle = new Bundle();
        // Names in the same pager order as the keys above; changeUI matches on these exact
        // strings.
        operatorList.add("UMS");
        operatorList.add("UCELL");
        operatorList.add("UZMOBILE");
        operatorList.add("BEELINE");
        operatorList.add("PERFECTUM");
        databaseReference = database.getReference("news");
        databaseReference.keepSynced(true);
        newsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<NewsData> data = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        NewsData newsData = snapshot.getValue(NewsData.class);
                        if (newsData.getCompany().equals(operatorList.get(viewPager.getCurrentItem())))
                            data.add(newsData);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Passes the current page index as "operator" and stacks the news fragment the same way as
        // the contact button.
        news.setOnClickListener(v -> {
                getSupportFragmentManager().popBackStack();
                newsBundle.putInt("operator", viewPager.getCurrentItem());
                NewsFragment newsFragment = new NewsFragment();
                newsFragment.setArguments(newsBundle);

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, newsFragment);
                transaction.addToBackStack(newsFragment.toString());
                transaction.commit();


        });
        readFile();
        // The main fragment is placed only on a first start; a recreated activity keeps the one
        // that the fragment manager restores.
        if (savedInstanceState==null) {
            // Only on a first start is the main fragment put in the container; replace drops
            // anything already there.
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, mainFragment);
            transaction.commit();
        }
        setNavClick();
        // After recreation the fragment manager restores the MainFragment that onSaveInstanceState
        // saved, so the reference is swapped to that restored instance; the one created in
        // onCreate is then unused.
        if (savedInstanceState!=null)
            mainFragment = (MainFragment) getSupportFragmentManager().getFragment(savedInstanceState,"fragment");
        // Each page change themes the activity first through changeUI, then hands the main
        // fragment the color id, operator data and index of the new page.
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        changeUI(operatorList.get(position));
                        mainFragment.changeUI(operatorColors.get(position),operatorData.get(position),position,MainActivity.this);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );
        // Wraps around. With 5 pages, current 4 gives 4+1=5, which is not below 5, so page 0 is
        // selected.
        nextBtn.setOnClickListener(v -> {
            if (viewPager.getCurrentItem()+1 < viewPagerAdapter.getCount())
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            else viewPager.setCurrentItem(0);
        });
        // Wraps the other way. With 5 pages, current 0 gives -1, so page 5-1=4 is selected.
        prevBtn.setOnClickListener(v -> {
            if (viewPager.getCurrentItem()-1 >= 0)
                viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
            else viewPager.setCurrentItem(viewPagerAdapter.getCount()-1);
        });
        // The adapter is set after the listeners; it has no pages until operator data arrives and
        // loadOperator fills it.
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager makes one tab per adapter page and rebuilds the tabs when the adapter
        // notifies a change.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    View customView = tab.getCustomView();
                    final AppCompatImageView v = customView.findViewById(R.id.item_tab);
                    // The dot drawable is tinted with the color of the page showing now.
                    Drawable circle = DrawableCompat.wrap(ContextCompat.getDrawable(MainActivity.this, R.drawable.selected_dot));
                    DrawableCompat.setTint(
                            circle,
                            ContextCompat.getColor(MainActivity.this, operatorColors.get(viewPager.getCurrentItem()))
                    );
                    // loadTab sets the tinted dot on every tab and makes every marker visible.
                    // Hiding the selected tab's marker must come after it, or loadTab would show
                    // it again.
                    loadTab(circle);
                    v.setVisibility(View.GONE);
                }catch (Exception e){

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // A deselected tab shows its marker again; a tab without a custom view throws and
                // the catch ignores it.
                try {
                    View customView = tab.getCustomView();
                final AppCompatImageView v = customView.findViewById(R.id.item_tab);
                v.setVisibility(View.VISIBLE);
                } catch (Exception e){

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Rebuilds the pager from operatorData and then themes the screen for the current page.
     */
    void loadOperator(){
        viewPagerAdapter.clearData();
        // Always builds five pages from indexes 0 to 4 of operatorData and operatorImage, so both
        // lists are expected to hold at least five entries in pager order.
        for (int a = 0; a < 5; a++) {
            String company = operatorData.get(a).getName();
            // A null operator name becomes an empty tab title.
            viewPagerAdapter.addFragment(SliderFragment.getInstanse(operatorData.get(a),operatorImage.get(a)), company != null ? company:"");
        }
        viewPagerAdapter.notifyDataSetChanged();
        // notifyDataSetChanged makes the TabLayout recreate its tabs, so the custom tab layout is
        // set again on each one.
        for (int a = 0;a < tabLayout.getTabCount(); a++) {
            TabLayout.Tab tab = tabLayout.getTabAt(a);
            tab.setCustomView(R.layout.tab_item);
        }
        // Themes page 0 when the pager sits on page 0 or beyond the page count, and otherwise the
        // current page. For example current 3 with 5 pages takes the else branch and keeps page 3.
        if (viewPager.getCurrentItem()==0 || viewPagerAdapter.getCount() <= viewPager.getCurrentItem()) {
            if (viewPagerAdapter.getCount() > 0) {
                changeUI(operatorList.get(0));
                mainFragment.changeUI(operatorColors.get(0), operatorData.get(0), 0, this);
                if (tabLayout.getTabCount() > 0) {
                    // Hides the marker of the selected tab, matching what onTabSelected does on
                    // later selections.
                    View customView = tabLayout.getTabAt(viewPager.getCurrentItem()).getCustomView();
                    final AppCompatImageView v = customView.findViewById(R.id.item_tab);
                    v.setVisibility(View.GONE);
                }
            }
        }
        else {
            changeUI(operatorList.get(viewPager.getCurrentItem()));
            mainFragment.changeUI(operatorColors.get(viewPager.getCurrentItem()), operatorData.get(viewPager.getCurrentItem()), viewPager.getCurrentItem(), this);
            if (tabLayout.getTabCount() > 0) {
                View customView = tabLayout.getTabAt(viewPager.getCurrentItem()).getCustomView();
                final AppCompatImageView v = customView.findViewById(R.id.item_tab);
                v.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Uses one drawable object as the background of every tab's main item and shows every tab's
     * marker; the caller then hides the marker of the selected tab.
     */
    void loadTab(Drawable circle){
        for (int a = 0;a < tabLayout.getTabCount(); a++){
            TabLayout.Tab tab = tabLayout.getTabAt(a);
            View customView = tab.getCustomView();
            View v = customView.findViewById(R.id.main_tab_item);
            final AppCompatImageView itemTab = customView.findViewById(R.id.item_tab);
            v.setBackground(circle);
            itemTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count does not drop inside the loop; one pop is
     * queued per entry. For example 3 entries queue 3 pops.
     */
    private void clearBackStack(){
        FragmentManager manager = getSupportFragmentManager();
            for (int i = 0; i < manager.getBackStackEntryCount(); i++)
                manager.popBackStack();
    }

    /**
     * Locale.setDefault changes the process default locale, and updateConfiguration makes later
     * getString calls return text in the stored language. Views that were already inflated keep
     * the text they had.
     */
    private void setLocale(){
        String lang = SharePreference.getInstance(this).getLang();
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Request code 1 identifies this request in any permission result callback.
     */
    private void requestPermissions(){
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        if (listPermissionsNeeded.size()!=0)
            ActivityCompat.requestPermissions(this,listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),1);
    }

    /**
     * Runs after returning from settings too, so the stored language is applied again and the
     * visible texts are set from resources once more.
     */
    @Override
    protected void onResume() {
        super.onResume();
        readFile();
        setLocale();
        // The description view lives in the drawer header, taken from header view 0.
        TextView desc = navView.getHeaderView(0).findViewById(R.id.desc);
        settings_text = findViewById(R.id.setting_text);
        operator_text = findViewById(R.id.operator_text);
        settings_text.setText(getResources().getString(R.string.sozlamalar));
        operator_text.setText(getResources().getString(R.string.operator));
        // Drawer items are addressed by position 0 to 5, so the order of the drawer menu must
        // match these titles.
        navView.getMenu().getItem(0).setTitle(getResources().getString(R.string.telegram_kanal));
        navView.getMenu().getItem(1).setTitle(getResources().getString(R.string.boglanish));
        navView.getMenu().getItem(2).setTitle(getResources().getString(R.string.change_lang));
        navView.getMenu().getItem(3).setTitle(getResources().getString(R.string.share));
        navView.getMenu().getItem(4).setTitle(getResources().getString(R.string.baholash));
        navView.getMenu().getItem(5).setTitle(getResources().getString(R.string.about));
        String lang = SharePreference.getInstance(this).getLang();
        // Skipped until operator data has loaded. "en", "ru" and "uz" pick the matching
        // description of the current page, and any other language leaves the text unchanged.
        if (viewPager!=null && operatorData.size()>0) {
            int position = viewPager.getCurrentItem();
            if (lang.equals("en"))
                changeDesc(desc, operatorData.get(position).getDescription());
            else if (lang.equals("ru"))
                changeDesc(desc, operatorData.get(position).getDescriptionRu());
            else if (lang.equals("uz")){
                changeDesc(desc, operatorData.get(position).getDescriptionKr());
            }
        }
        // If reading the current page's name fails, the first operator's theme is applied instead.
        try {
            changeUI(operatorList.get(viewPager.getCurrentItem()));
        }catch (Exception e){
            changeUI(operatorList.get(0));
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the main fragment so onCreate can fetch the same instance with getFragment after
        // recreation.
        getSupportFragmentManager().putFragment(outState, "fragment", mainFragment);
    }

    /**
     * Detaches the database listeners, so a change after this no longer reaches the dead views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uiNewsListener is null if changeUI never ran, which the null check covers.
        menuReference.removeEventListener(menuListener);
        database.getReference("operators").removeEventListener(operatorsListener);
        database.getReference("news").removeEventListener(newsListener);
        if (uiNewsListener != null) database.getReference("news").removeEventListener(uiNewsListener);
    }

    private void changeDesc(TextView desc, String description) {
        desc.setText(description);
    }

    /**
     * Set by the first back press on the main screen and cleared by a delayed task 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        // Stacked fragments are popped one per press before exiting is considered.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            // For example a first press at time t shows the toast; a second press before t+2000 ms
            // exits, and a press after that shows the toast again.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.ask_exit), Toast.LENGTH_SHORT).show();
            // Handler() binds to the looper of the calling thread, which here is the main thread,
            // so the reset runs on it.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    private void readFile(){
        getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
    }

    /**
     * Animates the toolbar background over 200 ms. start and finish are ARGB color values, not
     * resource ids, and ArgbEvaluator blends each channel on its own on every frame.
     */
    public void startAnimation(int start, int finish){
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(200);
        valueAnimator.setIntValues(start,finish);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.addUpdateListener(animation -> toolbar.setBackgroundColor((Integer) animation.getAnimatedValue()));
        valueAnimator.start();
    }

    /**
     * Swaps the news listener, then themes the drawer header, toolbar, pager arrows, settings and
     * operator buttons and home button in the color of the given operator name. A name matching no
     * branch only swaps the listener and leaves the colors as they were.
     */
    public void changeUI(String key){
        databaseReference = database.getReference("news");
        databaseReference.keepSynced(true);
        // Each call swaps the previous call's listener on the "news" node for a new one.
        if (uiNewsListener != null) databaseReference.removeEventListener(uiNewsListener);
        uiNewsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<NewsData> data = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    NewsData newsData = snapshot.getValue(NewsData.class);
                    if (newsData.getCompany().equals(operatorList.get(viewPager.getCurrentItem())))
                        data.add(newsData);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // The header's container view gets the operator color and its image gets the operator
        // picture.
        View headerView = navView.getHeaderView(0);
        ImageView imageView = headerView.findViewById(R.id.nav_header);
        View constraintLayout = headerView.findViewById(R.id.container);
        TextView desc = headerView.findViewById(R.id.desc);
        // New wrapped drawables are taken on each call, and DrawableCompat.setTint below changes
        // these wrapped copies.
        Drawable setting_icon_back = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.setting_btn_back));
        Drawable operator_icon_back = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.operator_btn_back));
        Drawable prev_icon_back = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.prev_icon_drawable));
        // Every branch repeats the same steps with its own color and header image.
        if (key.equals("UMS")){
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.colorMobiuz));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorMobiuz));
            ColorStateList colorStateList = getResources().getColorStateList(R.color.colorMobiuz);
            topBackView.setSupportImageTintList(colorStateList);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorMobiuz)
            );
            // One drawable object is set on both arrow buttons, so both show the same tint; the
            // second setTint applies the same color again.
            nextBtn.setImageDrawable(prev_icon_back);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorMobiuz)
            );
            prevBtn.setImageDrawable(prev_icon_back);
            pagerBack.setSupportBackgroundTintList(colorStateList);
            DrawableCompat.setTint(
                    setting_icon_back,
                    getResources().getColor(R.color.colorMobiuz)
            );
            DrawableCompat.setTint(
                    operator_icon_back,
                    getResources().getColor(R.color.colorMobiuz)
            );
            // The settings and operator buttons take the tinted backgrounds; the icons inside them
            // are tinted through the color state list.
            setting.setBackground(setting_icon_back);
            operator.setBackground(operator_icon_back);
            homeBtnIcon.setSupportImageTintList(colorStateList);
            homeBtn.setSupportBackgroundTintList(colorStateList);
            operatorIcon.setSupportImageTintList(colorStateList);
            settingIcon.setSupportImageTintList(colorStateList);
            // Clears the header description that onResume may have set.
            desc.setText("");
            // Picasso loads a local drawable resource into the header image.
            Picasso.get().load(R.drawable.ums2).into(imageView);
        }
        else if (key.equals("UCELL")){
            // Same steps as the first branch, with this operator's color and image.
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.colorUcell));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorUcell));
            ColorStateList colorStateList = getResources().getColorStateList(R.color.colorUcell);
            topBackView.setSupportImageTintList(colorStateList);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorUcell)
            );
            nextBtn.setImageDrawable(prev_icon_back);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorUcell)
            );
            prevBtn.setImageDrawable(prev_icon_back);
            pagerBack.setSupportBackgroundTintList(colorStateList);
            DrawableCompat.setTint(
                    setting_icon_back,
                    getResources().getColor(R.color.colorUcell)
            );
            DrawableCompat.setTint(
                    operator_icon_back,
                    getResources().getColor(R.color.colorUcell)
            );
            setting.setBackground(setting_icon_back);
            operator.setBackground(operator_icon_back);
            homeBtnIcon.setSupportImageTintList(colorStateList);
            homeBtn.setSupportBackgroundTintList(colorStateList);
            operatorIcon.setSupportImageTintList(colorStateList);
            settingIcon.setSupportImageTintList(colorStateList);
            Picasso.get().load(R.drawable.ucell).into(imageView);
            desc.setText("");
        }
        else if (key.equals("UZMOBILE")){
            // Same steps as the first branch, with this operator's color and image.
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.colorUzmobile));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorUzmobile));
            ColorStateList colorStateList = getResources().getColorStateList(R.color.colorUzmobile);
            topBackView.setSupportImageTintList(colorStateList);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorUzmobile)
            );
            nextBtn.setImageDrawable(prev_icon_back);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorUzmobile)
            );
            prevBtn.setImageDrawable(prev_icon_back);
            pagerBack.setSupportBackgroundTintList(colorStateList);
            DrawableCompat.setTint(
                    setting_icon_back,
                    getResources().getColor(R.color.colorUzmobile)
            );
            DrawableCompat.setTint(
                    operator_icon_back,
                    getResources().getColor(R.color.colorUzmobile)
            );
            setting.setBackground(setting_icon_back);
            operator.setBackground(operator_icon_back);
            homeBtnIcon.setSupportImageTintList(colorStateList);
            homeBtn.setSupportBackgroundTintList(colorStateList);
            operatorIcon.setSupportImageTintList(colorStateList);
            settingIcon.setSupportImageTintList(colorStateList);
            Picasso.get().load(R.drawable.uzmobile).into(imageView);
            desc.setText("");
        }
        else if (key.equals("BEELINE")){
            // Same steps as the first branch, with this operator's color and image.
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.colorBeeline));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorBeeline));
            ColorStateList colorStateList = getResources().getColorStateList(R.color.colorBeeline);
            topBackView.setSupportImageTintList(colorStateList);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorBeeline)
            );
            nextBtn.setImageDrawable(prev_icon_back);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorBeeline)
            );
            prevBtn.setImageDrawable(prev_icon_back);
            pagerBack.setSupportBackgroundTintList(colorStateList);
            DrawableCompat.setTint(
                    setting_icon_back,
                    getResources().getColor(R.color.colorBeeline)
            );
            DrawableCompat.setTint(
                    operator_icon_back,
                    getResources().getColor(R.color.colorBeeline)
            );
            setting.setBackground(setting_icon_back);
            operator.setBackground(operator_icon_back);
            homeBtnIcon.setSupportImageTintList(colorStateList);
            homeBtn.setSupportBackgroundTintList(colorStateList);
            operatorIcon.setSupportImageTintList(colorStateList);
            settingIcon.setSupportImageTintList(colorStateList);
            Picasso.get().load(R.drawable.beeline).into(imageView);
            desc.setText("");
        }
        else if (key.equals("PERFECTUM")){
            // Same steps as the first branch, with this operator's color and image.
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.colorPerfectum));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPerfectum));
            ColorStateList colorStateList = getResources().getColorStateList(R.color.colorPerfectum);
            topBackView.setSupportImageTintList(colorStateList);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorPerfectum)
            );
            nextBtn.setImageDrawable(prev_icon_back);
            DrawableCompat.setTint(
                    prev_icon_back,
                    getResources().getColor(R.color.colorPerfectum)
            );
            prevBtn.setImageDrawable(prev_icon_back);
            pagerBack.setSupportBackgroundTintList(colorStateList);
            DrawableCompat.setTint(
                    setting_icon_back,
                    getResources().getColor(R.color.colorPerfectum)
            );
            DrawableCompat.setTint(
                    operator_icon_back,
                    getResources().getColor(R.color.colorPerfectum)
            );
            setting.setBackground(setting_icon_back);
            operator.setBackground(operator_icon_back);
            homeBtnIcon.setSupportImageTintList(colorStateList);
            homeBtn.setSupportBackgroundTintList(colorStateList);
            operatorIcon.setSupportImageTintList(colorStateList);
            settingIcon.setSupportImageTintList(colorStateList);
            Picasso.get().load(R.drawable.perfectum).into(imageView);
            desc.setText("");
        }
    }

}
