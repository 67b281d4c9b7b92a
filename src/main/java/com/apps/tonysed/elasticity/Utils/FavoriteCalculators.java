/*
 * Stores the favourite labels as one JSON array string under a single key in a private preferences
 * file named after the app package. getFavItems parses that string back into a list, returning an
 * empty list when nothing is stored yet. updateFavItems replaces the whole array, so callers read,
 * change and write back the full list.
 */
package com.apps.tonysed.elasticity.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite calculators: their labels, in the order added, kept in the app's
 * SharedPreferences so they survive a restart.
 */
public class FavoriteCalculators {
    private static final String FAVORITES_KEY = "FAVORITE_CALCULATORS";
    SharedPreferences sp;

    public FavoriteCalculators(Context context) {
        sp = context.getSharedPreferences("com.apps.tonysed.elasticity", Context.MODE_PRIVATE);
    }

    public List<String> getFavItems() {
        List<String> favItems = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(sp.getString(FAVORITES_KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                favItems.add(stored.getString(i));
            }
        } catch (JSONException e) {
            // Unparsable stored text gives an empty list instead of an exception.
            e.printStackTrace();
        }
        return favItems;
    }

    public void updateFavItems(List<String> favItems) {
        // apply writes to disk in the background, but a following getFavItems already sees the new
        // value in memory.
        sp.edit().putString(FAVORITES_KEY, new JSONArray(favItems).toString()).apply();
    }
}
