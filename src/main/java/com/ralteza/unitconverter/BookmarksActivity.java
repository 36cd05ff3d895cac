/*
 * Shows the saved bookmarks as a vertical list, optionally narrowed to one category passed in the
 * launching intent. Everything happens in onCreate: it reads the stored bookmarks and the
 * separator setting, filters by category, and then either wires up a FavouritesRecyclerViewAdapter
 * or swaps in the empty-state layout. The activity itself serves as the adapter's click and
 * long-click listener.
 */
package com.ralteza.unitconverter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralteza.unitconverter.model.Bookmark;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import data.BookmarkStore;

public class BookmarksActivity extends AppCompatActivity implements com.ralteza.unitconverter.FavouritesRecyclerViewAdapter.OnItemClickListener, com.ralteza.unitconverter.FavouritesRecyclerViewAdapter.OnItemLongClickListener {

    public BookmarkStore bookmarkStore;
    public ArrayList<Bookmark> allBookmarks;
    public RecyclerView favRecyclerView;
    public ConstraintLayout emptyBookmarksView;
    // Category value that shows bookmarks from every category
    public static final int DEFAULT_CATEGORY = 0;
    public int currentCategory = DEFAULT_CATEGORY;
    public LinkedHashSet<Bookmark> uniqueBookmarks = new LinkedHashSet<>();
    public List<Bookmark> visibleBookmarks = new ArrayList<>();
    public boolean showGroupSeparator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        Toolbar toolbar = findViewById(R.id.bookmarks_toolbar);
        // The toolbar's navigation icon simply closes this screen.
        toolbar.setNavigationOnClickListener(view -> finish());

        bookmarkStore = new BookmarkStore(getApplicationContext());
        favRecyclerView = findViewById(R.id.fav_recycler_view);
        emptyBookmarksView = findViewById(R.id.bookmarks_empty);

        Intent i = getIntent();

        // If the intent has no "currentCategory" extra, DEFAULT_CATEGORY is used, so every
        // bookmark is listed.
        currentCategory = i.getIntExtra("currentCategory", DEFAULT_CATEGORY);
        showGroupSeparator = bookmarkStore.getBoolean("group_separator");
        allBookmarks = bookmarkStore.getBookmarks();
        uniqueBookmarks = new LinkedHashSet<>(allBookmarks);

        if (currentCategory == DEFAULT_CATEGORY) {
            // This uses the same list object as allBookmarks, not a copy.
            visibleBookmarks = allBookmarks;
        } else {
            // This builds a new list in stored order. For example, with currentCategory 2 and
            // bookmarks of category ids 1, 2, 2, the list holds the two id-2 bookmarks.
            visibleBookmarks = allBookmarks.stream().filter(x -> (x.getCategoryId() == currentCategory)).collect(Collectors.toList());
        }

        // When nothing matches, no adapter is created; the empty-state view replaces the list.
        if (visibleBookmarks == null || visibleBookmarks.isEmpty()) {
            favRecyclerView.setVisibility(View.GONE);
            emptyBookmarksView.setVisibility(View.VISIBLE);
        } else {
            favRecyclerView.setHasFixedSize(true);
            LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            favRecyclerView.setLayoutManager(lm);
            // The activity is passed twice, once for each listener interface. showGroupSeparator
            // is handed to the adapter unchanged.
            com.ralteza.unitconverter.FavouritesRecyclerViewAdapter favouritesRecyclerViewAdapter = new com.ralteza.unitconverter.FavouritesRecyclerViewAdapter(this, visibleBookmarks, showGroupSeparator, this, this);
            favRecyclerView.setAdapter(favouritesRecyclerViewAdapter);
            favRecyclerView.setItemAnimator(new DefaultItemAnimator());
            emptyBookmarksView.setVisibility(View.GONE);
        }
    }

}
