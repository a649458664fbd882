/*
 * Builds one tab page per category. Each page gets the category's list as JSON text in its
 * arguments, and the page fragment parses that text back into items for a SearchResultAdapter. Tab
 * titles and the page count read the same categories list, which setCategories replaces as a
 * whole.
 */
package com.zenvetra.acpemine.f;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.e.a.c.ContentItem;
import c.e.a.e.JsonParser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.modsacpe.acpeminemods.R;
import com.zenvetra.acpemine.MyApplication;
import com.zenvetra.acpemine.h.Keys;

import org.json.JSONException;

import java.util.ArrayList;

/** One page per category, titled with the category's title, listing the category's mods. */
public class SubCategoryPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<ContentItem> categories = new ArrayList<>();

    public SubCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCategories(ArrayList<ContentItem> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // getString returns an array value as its JSON text, so the list crosses into the Bundle
        // as a string; a category with no list gives an empty string.
        args.putString(Keys.KEY_LIST, categories.get(position).getString(Keys.KEY_LIST, ""));
        // The list travels in the fragment's arguments, so a page the framework recreates still
        // has its list.
        Fragment page = new PageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getString(Keys.KEY_TITLE, "");
    }

    /** Lists the mods of one category. */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // fragment_page's root must be a RecyclerView for this cast.
            RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_page, container, false);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            SearchResultAdapter adapter = new SearchResultAdapter(getContext());
            try {
                // Text that is not a JSON array of objects, such as "x", throws here.
                adapter.setItems(JsonParser.parseItems(getArguments().getString(Keys.KEY_LIST)));
            } catch (JSONException e) {
                // A parse failure is sent as a tracked exception, and the page is shown with no
                // rows instead of crashing.
                MyApplication.getInstance().trackException(e);
            }
            list.setAdapter(adapter);
            return list;
        }
    }
}
