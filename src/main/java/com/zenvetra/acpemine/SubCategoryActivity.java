/*
 * Screen that loads a list of content items, selects the first one whose type is "mods", and shows
 * that item's child categories as ViewPager tabs. It also offers a search bar with results in a
 * RecyclerView. Both loads go through DataLoader and share loadListener, which tells them apart by
 * action code: 0 for the category list and 8 for search. The search button, the result list and
 * the text listener are wired only in setupData, which runs only after an action-0 result contains
 * a "mods" item. The searchOpen flag records whether the search bar is showing and is flipped
 * after each search or back-search click.
 */
package com.zenvetra.acpemine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c.e.a.a.LoadListener;
import c.e.a.b.NetworkUtils;
import c.e.a.c.ContentItem;
import c.e.a.e.JsonParser;
import c.e.a.e.KeyboardUtils;

import com.google.android.material.tabs.TabLayout;
import com.zenvetra.acpemine.action.AlertHelper;
import com.zenvetra.acpemine.action.DialogListener;
import com.zenvetra.acpemine.d.DataLoader;
import com.zenvetra.acpemine.f.SearchResultAdapter;
import com.zenvetra.acpemine.f.SubCategoryPagerAdapter;
import com.zenvetra.acpemine.h.Keys;
import com.zenvetra.acpemine.updatecontent.UpdateChecker;
import com.modsacpe.acpeminemods.R;

import java.util.ArrayList;

import org.json.JSONException;

public class SubCategoryActivity extends BaseActivity implements View.OnClickListener {
    ViewPager viewPager;
    TabLayout tabLayout;
    TextView typeText, versionText;
    LinearLayout typeLayout, searchLayout;
    RelativeLayout searchButton;
    ImageView backSearchButton, cancelSearchButton;
    EditText searchEdit;
    RecyclerView searchList;

    /**
     * Reassigned to each item during the scan in onLoaded. If no item has type "mods", it ends on
     * the last item scanned and setupData never runs.
     */
    ContentItem currentItem = new ContentItem();
    ArrayList<ContentItem> subCategories;

    DataLoader dataLoader;
    SubCategoryPagerAdapter pagerAdapter;

    //Search
    boolean searchOpen = false;
    String searchText = "";
    ContentItem searchItem = new ContentItem();
    ArrayList<ContentItem> searchResults = new ArrayList<ContentItem>();
    SearchResultAdapter listAdapter;

    LoadListener loadListener = new LoadListener() {
        @Override
        public void onLoaded(int action, Object result, String param) {
            super.onLoaded(action, result, param);
            hideLoading();
            switch (action) {
                case 0:
                    // The result is cast without a check, so action 0 must deliver an ArrayList of
                    // ContentItem.
                    subCategories = (ArrayList<ContentItem>) result;
                    // For the types ["maps","mods","skins"], currentItem becomes the second item,
                    // setupData runs once, and the loop stops there.
                    for (int i = 0; i < subCategories.size(); i++) {
                        currentItem = subCategories.get(i);
                        String type = currentItem.getString(Keys.KEY_TYPE, "");
                        if (type.equals("mods")) {
                            setupData();
                            return;
                        }
                    }
                    // Reached when no item is "mods". The pager stays empty and the search
                    // controls stay unwired.
                    break;
                case 8:
                    // Each result set replaces the previous list in the adapter.
                    searchResults = (ArrayList<ContentItem>) result;
                    listAdapter.setItems(searchResults);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int error, String ms) {
            super.onError(error, ms);
            hideLoading();
            // Only error code 0 is handled. For any other code, the loading indicator is hidden
            // and nothing else happens.
            switch (error) {
                // The message is always shown as a toast. If the network is not connected,
                // confirming the dialog closes this screen and cancelling leaves it open.
                case 0:
                    Toast.makeText(SubCategoryActivity.this, ms, Toast.LENGTH_LONG).show();
                    if (!NetworkUtils.isConnected(SubCategoryActivity.this)) {
                        AlertHelper.show(
                                SubCategoryActivity.this,
                                "Clode",
                                "Network not connected!",
                                null,
                                new DialogListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new pager adapter on the support fragment manager and fills its tabs from the
     * chosen item's KEY_LIST string. A JSON failure is sent to analytics and the tabs stay
     * unlinked, but the search wiring below still runs.
     */
    private void setupData() {
        pagerAdapter = new SubCategoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        typeText.setText(getResources().getText(R.string.app_name));
        // The same fixed text is set again in onActivityResult.
        versionText.setText("1.0.2");
        try {
            pagerAdapter.setCategories(JsonParser.parseItems(currentItem.getString(Keys.KEY_LIST, "")));
            tabLayout.setupWithViewPager(viewPager);
        } catch (JSONException e) {
            MyApplication.getInstance().trackException(e);
        }

        //Search
        searchButton.setOnClickListener(this);
        backSearchButton.setOnClickListener(this);
        cancelSearchButton.setOnClickListener(this);
        listAdapter = new SearchResultAdapter(this);
        // Tells the RecyclerView that content changes do not change its own size, so it does not
        // re-measure itself when the results are replaced.
        searchList.setHasFixedSize(true);
        searchList.setItemAnimator(new DefaultItemAnimator());
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(listAdapter);

        // Hide the keyboard while the result list is touched
        searchList.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    KeyboardUtils.hide(SubCategoryActivity.this, searchEdit);
                    break;
                default:
                    break;
            }
            // Returning false lets the list still receive the touch, so scrolling keeps working.
            return false;
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SubCategoryActivity.this.searchText = s.toString();
                int visibility = !SubCategoryActivity.this.searchText.isEmpty() ? View.VISIBLE : View.GONE;
                if (visibility == View.VISIBLE) {
                    SubCategoryActivity.this.searchItem = new ContentItem();
                    SubCategoryActivity.this.searchItem.put("s", SubCategoryActivity.this.searchText);
                }
                SubCategoryActivity.this.cancelSearchButton.setVisibility(visibility);
                SubCategoryActivity.this.searchList.setVisibility(visibility);
                SubCategoryActivity.this.searchSubCategories();
            }
        });
    }

    /**
     * Finds every view and sets the initial state: title bar and search button visible, search bar
     * and cancel icon hidden. It must run before loadData, because the listener's callbacks use
     * these fields.
     */
    private void bindViews() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.navigation);
        typeText = findViewById(R.id.tvType);
        versionText = findViewById(R.id.tvVersion);
        typeLayout = findViewById(R.id.lnViewType);
        searchLayout = findViewById(R.id.lnViewTextSearch);
        searchButton = findViewById(R.id.rlBtSearch);
        backSearchButton = findViewById(R.id.imgBackSearch);
        cancelSearchButton = findViewById(R.id.imgCancelSearch);
        searchEdit = findViewById(R.id.edtSearch);
        searchList = findViewById(R.id.rcListSearch);

        typeLayout.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        cancelSearchButton.setVisibility(View.GONE);
    }

    /**
     * Action 0 asks for the category list; the answer comes back through loadListener.onLoaded.
     */
    private void loadData() {
        dataLoader = new DataLoader(loadListener, 0, this);
        dataLoader.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        bindViews();
        setupActivity(this);
        loadData();
    }

    /**
     * Returns "" until a "mods" item has been chosen, or when that item has no category.
     */
    public String getType() {
        return currentItem.getString(Keys.KEY_CATEGORY, "");
    }

    ///Search

    // Opens the search bar when it is closed, closes it otherwise
    private void toggleSearch(boolean isOpen) {
        // The argument is the current state, not the wanted one; onClick flips searchOpen after
        // this call.
        if (!isOpen) {
            typeLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();
            KeyboardUtils.show(this, searchEdit);
        } else {
            typeLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            // Clearing the text fires afterTextChanged, which hides the list and the cancel button
            // and issues one more search request.
            searchEdit.setText("");
        }
    }

    /**
     * Each call creates a fresh DataLoader with action 8 and passes the current searchItem under
     * the key "parram". Results arrive through loadListener and replace the list.
     */
    public void searchSubCategories() {
        dataLoader = new DataLoader(loadListener, 8, this);
        dataLoader.putParam("parram", searchItem);
        dataLoader.load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets the version label to the same fixed value that setupData sets.
        versionText.setText("1.0.2");
    }

    @Override
    public void onBackPressed() {
        // While the search bar is open, the back press is ignored completely: the bar stays open
        // and no update check runs.
        if (searchOpen) {
            return;
        }
        // Asks about an update while the screen still lives; the prompt then closes it
        if (UpdateChecker.shouldCheck(this) && UpdateChecker.isUpdateAvailable(this)) {
            UpdateChecker.showUpdateDialog(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBtSearch:
                toggleSearch(searchOpen);
                break;
            case R.id.imgBackSearch:
                toggleSearch(searchOpen);
                KeyboardUtils.hide(this, searchEdit);
                break;
            case R.id.imgCancelSearch:
                // Clearing the text and returning early leaves searchOpen unchanged, because the
                // bar stays open.
                searchEdit.setText("");
                return;
            default:
                return;
        }
        // XOR with true flips the flag, and it is reached only by the two toggle cases.
        searchOpen ^= true;
    }
}
