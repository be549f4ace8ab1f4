/*
 * The search box is wired to SearchPresenter: each edit asks for suggestions, or clears them when
 * the box is blank. The presenter answers through the SearchRecommendView callbacks, and each of
 * those redraws a row list through showWords. A search from the keyboard action, the go button or
 * a tapped row always passes through search, which trims the word, adds it to the history and
 * opens AllSearchActivity. On creation the screen asks for the history and the hot words, then
 * searches at once if the intent says so.
 */
package com.norvitix.emore.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.SinaSearchRecommend;
import com.norvitix.emore.bean.response.HotSearchWordResponse;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.SearchRecommendComponent;
import com.norvitix.emore.di.feature.module.SearchRecommendModule;
import com.norvitix.emore.presenter.SearchPresenter;
import com.norvitix.emore.ui.activity.AllSearchActivity;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.emore.ui.activity.ToolbarActivity;
import com.norvitix.emore.ui.fragment.HotWordFragment;
import com.norvitix.emore.ui.view.SearchRecommendView;
import com.norvitix.lib.toast.ToastUtils;

import java.util.List;

/**
 * The search screen: a search box, the suggestions for what is typed, the latest searches (the
 * first three, or all of them) and the hot words. Searching a word keeps it in the history and
 * opens its results; an empty box searches nothing.
 */
public class SearchRecommendActivity extends ToolbarActivity<SearchPresenter> implements SearchRecommendView {

    private EditText input;
    private LinearLayout recommends;
    /**
     * Filled by both showHistory and showSearchWords; only showSearchWords also sets the
     * visibility of historyMore.
     */
    private LinearLayout history;
    private LinearLayout hotWords;
    private TextView historyMore;

    /**
     * keyword fills the search box (null leaves it empty); searchNow searches it at once.
     */
    public static Intent newIntent(Context context, boolean searchNow, String keyword) {
        return new Intent(context, SearchRecommendActivity.class)
                .putExtra("search_now", searchNow)
                .putExtra("keyword", keyword);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        SearchRecommendComponent.builder().module(new SearchRecommendModule(this))
                .appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        input = findViewById(R.id.search_input);
        recommends = findViewById(R.id.search_recommends);
        history = findViewById(R.id.search_history);
        hotWords = findViewById(R.id.search_hot_words);
        historyMore = findViewById(R.id.search_history_more);

        String keyword = getIntent().getStringExtra("keyword");
        // The text watcher is added below, after this setText, so the starting keyword does not
        // ask for suggestions.
        input.setText(keyword);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter counts as a search with any action id, in addition to IME_ACTION_SEARCH; a
                // null event never counts as enter.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                    return false;
                }
                // Enter sends a down event and an up event; searching only on down gives one
                // search per press. Returning true for both events consumes the key.
                if (!enter || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(input.getText().toString());
                }
                return true;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank box clears the suggestion rows here without asking the presenter; for
                // example "  " clears them, while " ab " asks the presenter for "ab".
                if (TextUtils.isEmpty(s.toString().trim())) {
                    showRecommends(null);
                } else {
                    presenter.search(s.toString().trim());
                }
            }
        });
        findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString());
            }
        });
        historyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleHistory();
            }
        });
        findViewById(R.id.search_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearSearchHistory();
            }
        });

        // The history and the hot words are requested on each creation, before any immediate
        // search.
        presenter.showHistory();
        presenter.loadHotWords();
        // With search_now, the keyword from the intent is searched as is; a null or blank keyword
        // only shows the prompt toast.
        if (getIntent().getBooleanExtra("search_now", false)) {
            search(keyword);
        }
    }

    /**
     * Opens the results of the word, kept first in the history; there is nothing to search for
     * in an empty word.
     */
    private void search(String keyword) {
        // A null word or a word of only spaces stops here with a toast, so no empty word reaches
        // the history.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            ToastUtils.show(this, "请输入搜索内容");
            return;
        }
        // The trimmed word is both stored and searched, so " cat " is stored and searched as
        // "cat".
        presenter.addSearchHistory(keyword.trim());
        startActivity(AllSearchActivity.newIntent(this, keyword.trim()));
    }

    /**
     * Fills the list with one row per word; a tap on a row searches its word.
     */
    private void showWords(LinearLayout list, List<String> words) {
        // The old rows are removed first, so a null list leaves the section empty.
        list.removeAllViews();
        if (words == null) {
            return;
        }
        for (final String word : words) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_search_word, list, false);
            row.setText(word);
            // Each row's listener keeps its own final word, so a tap searches the text of that
            // row.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(word);
                }
            });
            list.addView(row);
        }
    }

    @Override
    public void showRecommends(List<SinaSearchRecommend.Recommend> data) {
        // Null data stays null, so showWords only empties the suggestion rows.
        List<String> words = null;
        if (data != null) {
            words = new java.util.ArrayList<>(data.size());
            for (SinaSearchRecommend.Recommend recommend : data) {
                // A user suggestion shows the user's screen name; any other suggestion shows its
                // desc.
                words.add(recommend.isUser() ? recommend.user.getScreen_name() : recommend.desc);
            }
        }
        showWords(recommends, words);
    }

    @Override
    public void showSearchWords(List<String> items, boolean more) {
        showWords(history, items);
        historyMore.setVisibility(more ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHotWords(List<HotSearchWordResponse.CardsBean.CardGroupBean.GroupBean> data) {
        // data must not be null, because its size is read at once.
        List<String> words = new java.util.ArrayList<>(data.size());
        for (HotSearchWordResponse.CardsBean.CardGroupBean.GroupBean word : data) {
            words.add(word.title_sub);
        }
        // showWords adds one row per entry in order, so child i of hotWords is the row for
        // data.get(i) in the loop below.
        showWords(hotWords, words);
        // A word whose scheme points at a pageinfo page opens the full realtime list, as on the trends page.
        for (int i = 0; i < data.size(); i++) {
            // For these words the new listener replaces the search listener set by showWords; all
            // other words keep searching their title_sub.
            if (!TextUtils.isEmpty(data.get(i).scheme) && data.get(i).scheme.contains("sinaweibo://pageinfo")) {
                hotWords.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(DefaultFragmentActivity.newIntent(SearchRecommendActivity.this, "实时热搜榜", HotWordFragment.class));
                    }
                });
            }
        }
    }

    @Override
    public void showHistory(List<String> data) {
        // Draws the same rows as showSearchWords, but leaves the "more" link at its current
        // visibility.
        showWords(history, data);
    }
}
