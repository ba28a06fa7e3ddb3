/*
 * Builds a country picker dialog from the settings gathered by the nested builder: context,
 * listener, search visibility and theme. createDialog lists, sorted by name, every ISO country
 * code to which ChartRegion gives a non-empty display name. Typing in the search field refills the
 * adapter from the full list with the names that contain the text, ignoring case. A tap passes
 * that country to the listener's onCountrySelected and dismisses the dialog.
 */
package com.zalveren.freemusic.countrypicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.listener.MusicItemCallback;
import com.zalveren.freemusic.util.ChartRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A dialog listing the countries (the platform's ISO codes, by English name), with a search field
 * that keeps the names holding the typed text. A tap hands the country to the listener and closes
 * the dialog.
 */
public class CountryPickerDialog {

    /**
     * The context inflates the layout and backs the adapter, while the activity given to
     * createDialog builds the dialog itself.
     */
    private final Context context;
    private final MusicItemCallback listener;
    private final boolean searchEnabled;
    private final int style;

    /**
     * Only the builder creates instances, and its fields are copied once, so later builder changes
     * do not reach a built dialog.
     */
    private CountryPickerDialog(CountryPickerBuilder builder) {
        context = builder.context;
        listener = builder.listener;
        searchEnabled = builder.searchEnabled;
        style = builder.style;
    }

    /**
     * Rebuilt on each call; codes with an empty display name are left out, and names sort by
     * String.compareTo, that is by character code, so uppercase letters sort before lowercase.
     */
    private static List<Country> countries() {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String name = ChartRegion.getDisplayName(code);
            if (!name.isEmpty()) countries.add(new Country(code, name));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.getName().compareTo(b.getName());
            }
        });
        return countries;
    }

    public Dialog createDialog(Activity activity) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_country_picker, null);
        final List<Country> countries = countries();
        // The adapter gets its own copy, because filtering clears and refills it while countries
        // stays the full list to filter from.
        final ArrayAdapter<Country> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(countries));
        final AlertDialog dialog = new AlertDialog.Builder(activity, style)
                .setTitle(R.string.select_country)
                .setView(view)
                .create();
        ListView list = view.findViewById(R.id.country_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The country is read from the adapter, not from countries, because after
                // filtering the positions refer to the filtered rows.
                listener.onCountrySelected(adapter.getItem(position));
                dialog.dismiss();
            }
        });
        EditText search = view.findViewById(R.id.country_search);
        // Only the field's visibility depends on searchEnabled; the watcher below is attached
        // either way.
        search.setVisibility(searchEnabled ? View.VISIBLE : View.GONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable typed) {
                // Trimmed and lowercased in English, so case and surrounding spaces do not matter;
                // empty text matches every name, so clearing the field restores the full list.
                String text = typed.toString().trim().toLowerCase(Locale.ENGLISH);
                // Clearing and adding notify the list, so it redraws on each change of the text.
                adapter.clear();
                for (Country country : countries) {
                    if (country.getName().toLowerCase(Locale.ENGLISH).contains(text)) adapter.add(country);
                }
            }
        });
        return dialog;
    }

    public static class CountryPickerBuilder {
        private Context context;
        private MusicItemCallback listener;
        private boolean searchEnabled;
        private int style;

        /**
         * Takes an Activity, which serves as the context for inflating the layout and for the
         * list's adapter.
         */
        public CountryPickerBuilder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public CountryPickerBuilder setListener(MusicItemCallback listener) {
            this.listener = listener;
            return this;
        }

        public CountryPickerBuilder setSearchEnabled(boolean searchEnabled) {
            this.searchEnabled = searchEnabled;
            return this;
        }

        /**
         * The dialog's theme: a style resource id, or a smaller value (such as 1) for the app's
         * alert dialog theme.
         */
        public CountryPickerBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public CountryPickerDialog build() {
            return new CountryPickerDialog(this);
        }
    }
}
