/*
 * Runs a search screen with a text field above a child container. The container holds the search
 * history (SearchMain_joy) while the field is empty, and a SearchResult_joy after a search. Typing
 * fetches suggestions over the network and shows them in the field's drop-down. A search can start
 * from the keyboard's search action, a drop-down pick or a history entry reported through
 * onSearchSelected. Each of these goes through performSearch, which may show an interstitial,
 * hides the keyboard, saves the query and swaps the results in. The suppressSuggestions flag
 * connects onSearchSelected, the text watcher and showSearchMainIfNeeded.
 */
package com.zalveren.freemusic.fragment_joy;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.ads.InterstitialAds;
import com.zalveren.freemusic.database.local.FolderRepository;
import com.zalveren.freemusic.random.RandomChance;
import com.zalveren.freemusic.util.ApiUrls;
import com.zalveren.freemusic.util.AppUtils;
import com.zalveren.freemusic.util.SuggestionParser;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SearchFragment2_joy extends Fragment implements SearchMain_joy.OnSearchSelectedListener {
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.search_edit)
    AutoCompleteTextView mSearchEdit;
    @BindView(R.id.search_clean)
    ImageButton mBtnTextClean;
    SearchMain_joy searchMainFragment;
    SearchResult_joy searchResultFragment;
    /**
     * Set to true when a history entry fills the field, so the text that entry sets fetches no
     * suggestions. It goes back to false only when showSearchMainIfNeeded brings the history back,
     * and until then typing fetches none either.
     */
    boolean suppressSuggestions = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_fragment2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This is set after ButterKnife.bind, so it replaces the click listener the binding put on
        // the same button. Both listeners only clear the text.
        mBtnTextClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
            }
        });
        setupSearchBar();
        setupSearchMain();
        return view;
    }

    private void setupSearchMain() {
        // The history fragment is added only when the container is empty, so a recreated view
        // keeps the existing child, which is then taken up again.
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            searchMainFragment = SearchMain_joy.newInstance();
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, searchMainFragment)
                    .commit();
        } else if (fragment instanceof SearchMain_joy) {
            searchMainFragment = (SearchMain_joy) fragment;
        }
    }

    private void setupSearchBar() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The drop-down is as wide as the whole screen, not just the text field.
        mSearchEdit.setDropDownWidth(metrics.widthPixels);
        int actionBarHeight = getActionBarHeight();
        int desiredHeight = 35;
        // center the drop-down below the action bar
        int offset = (actionBarHeight - dpToPx(desiredHeight)) / 2;
        // For example, with an action bar of 56dp and a density of 2, the action bar height is
        // 112px and the desired height is 70px, so the offset is 21px. An offset of zero or less
        // keeps the default position.
        if (offset > 0) {
            mSearchEdit.setDropDownVerticalOffset(offset);
        }
        mSearchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text of the chosen suggestion becomes the query. Because the widget is
                // filling in a completion at this moment, the text watcher skips the suggestion
                // fetch.
                String item = parent.getAdapter().getItem(position).toString();
                performSearch(item);
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true. Other actions
                // are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchEdit.isPopupShowing()) {
                        mSearchEdit.dismissDropDown();
                    }
                    String input = v.getText().toString();
                    performSearch(input);
                    return true;
                }
                return false;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // An empty field hides the clear button (INVISIBLE keeps its space in the
                    // layout) and restores the history list.
                    if (TextUtils.isEmpty(charSequence)) {
                        mBtnTextClean.setVisibility(View.INVISIBLE);
                        showSearchMainIfNeeded();
                    } else {
                        mBtnTextClean.setVisibility(View.VISIBLE);
                    }
                    // isPerformingCompletion is true while the widget writes a picked suggestion
                    // into the field, so picking a suggestion does not fetch suggestions for it
                    // again.
                    if (!mSearchEdit.isPerformingCompletion() && !suppressSuggestions) {
                        fetchSuggestions(charSequence.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.search_clean)
    public void onClick(View view) {
        int id=view.getId();
        if (id==R.id.search_clean){
            mSearchEdit.setText("");
        }
    }

    @Override
    public void onSearchSelected(String query) {
        // The flag must be set before setText, because setText runs the text watcher at once. The
        // cursor is then placed at the end of the query.
        suppressSuggestions = true;
        mSearchEdit.setText(query);
        mSearchEdit.setSelection(query.length());
        performSearch(query);
    }

    private void hideKeyboard() {
        try {
            // getActivity() is null once the fragment is detached. The exception that follows is
            // printed and the keyboard is left as it is.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void performSearch(String text) {
        // The interstitial is requested only when RandomChance.rollPercent(20) returns true, and
        // InterstitialAds decides for itself whether its interval has passed. The query is saved
        // to the history before the results are shown, and empty text is not filtered out here.
        if (RandomChance.rollPercent(20)) {
            InterstitialAds.getInstance(getActivity()).showAdIfIntervalElapsed();
        }
        hideKeyboard();
        FolderRepository.addSearchRecord(text);
        showSearchResult(text);
    }

    private void showSearchResult(String query) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Every search creates a new result fragment, which replaces whatever child is in the
        // container.
        searchResultFragment = SearchResult_joy.newInstance(query);
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, searchResultFragment)
                .commit();
    }

    private void showSearchMainIfNeeded() {
        // The transaction is committed only while the fragment is resumed. An empty field at any
        // other time leaves the container as it is.
        if (isResumed()) {
            // If the history is already showing, it is not recreated, so clearing an empty field
            // repeatedly does nothing. suppressSuggestions is reset here, which lets typing fetch
            // suggestions again.
            if (searchMainFragment == null || !searchMainFragment.isVisible()) {
                suppressSuggestions = false;
                FragmentManager fragmentManager = getChildFragmentManager();
                searchMainFragment = SearchMain_joy.newInstance();
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, searchMainFragment)
                        .commit();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and click listeners, so the view fields are null after this.
        unbinder.unbind();
    }
    private void fetchSuggestions(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // An empty adapter is set first, so suggestions for the previous text disappear at once
        // while the new request is running.
        String[] strings = {};
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, strings);
        mSearchEdit.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // The query is URL-encoded and appended to SUGGEST_URL together with a jsonp parameter.
        // SuggestionParser turns the reply into a list of strings.
        String url = ApiUrls.SUGGEST_URL + Uri.encode(query) + "&jsonp=window.google.ac.h";
        AppUtils.fetchAsync(url, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole response body is read as one string before it is parsed.
                String responseData = response.body().string();
                List<String> list = SuggestionParser.parseSuggestions(responseData);
                final String[] suggestions = new String[list.size()];
                list.toArray(suggestions);
                // Views are touched only inside runOnUiThread, and nothing is shown once the
                // activity is gone.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isVisible()){
                                try {
                                    // Suggestions are shown only while the history list is
                                    // current and for the text still in the field. A late response
                                    // after a search or further typing therefore shows nothing.
                                    if (searchMainFragment != null && searchMainFragment.isVisible()
                                            && query.equals(mSearchEdit.getText().toString())) {
                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                                                android.R.layout.simple_dropdown_item_1line, suggestions);
                                        mSearchEdit.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }

            // Failures are ignored, so the drop-down keeps the empty adapter that was set before
            // the request.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }



    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon finishes the host activity, but only while this fragment is visible.
        if (isVisible()) {
            getActivity().finish();
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. For example, 35dp at a density of
     * 2.625 gives 91.875 + 0.5, which becomes 92.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5F);
    }

    /**
     * Reads the theme's actionBarSize in pixels. It returns 0 if the theme does not define it, and
     * the drop-down offset then stays at its default.
     */
    public int getActionBarHeight() {
        final TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                new int[]{ android.R.attr.actionBarSize });
        return (int) styledAttributes.getDimension(0, 0f);
    }
}
