/*
 * Drives the search screen. On start it asks the presenter for hot search terms, loads saved
 * search history from the local database, and builds a two-page pager whose first page is a video
 * fragment and whose second is an author fragment. Text typed into the search box is trimmed into
 * keyword and handed to the fragment of the selected page, while the hot and history panels are
 * hidden; emptying the box brings those panels back through retrieve. Hot tags and history rows do
 * not search by themselves but write their text into the box, so every search runs through the
 * same text watcher. Tab header clicks and page changes share loadVideo and loadAuthor, which push
 * keyword and restyle the headers.
 */
package com.norsanex.miaokanvideo.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.adapter.SearchFragmentPagerAdapter;
import com.norsanex.miaokanvideo.adapter.SearchHistoryAdapter;
import com.norsanex.miaokanvideo.base.BaseActivity;
import com.norsanex.miaokanvideo.base.BaseFragment;
import com.norsanex.miaokanvideo.bean.SearchHistoryBean;
import com.norsanex.miaokanvideo.bean.SearchHotBean;
import com.norsanex.miaokanvideo.db.HistoryDBAdapter;
import com.norsanex.miaokanvideo.fragment.SearchAuthorFragment;
import com.norsanex.miaokanvideo.fragment.SearchVideoFragment;
import com.norsanex.miaokanvideo.iview.ISearchView;
import com.norsanex.miaokanvideo.present.SearchPresent;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.norsanex.miaokanvideo.widget.FlowViewGroup;
import com.tiange.tmvp.XInject;
import com.tiange.tmvp.XPresenter;

import java.util.ArrayList;
import java.util.List;

@XInject(contentViewId = R.layout.activity_search)
public class SearchActivity extends BaseActivity implements ISearchView {
    /**
     * Assigned only in getPresenter; initData calls it, so getPresenter must have run before
     * initViews.
     */
    private SearchPresent present;
    /**
     * Null until searchHotResult delivers the hot list; the empty-text branch of the watcher reads
     * it to decide whether the hot panel may be shown.
     */
    private List<SearchHotBean.ResultBean> hotBean;
    @BindView(R.id.rv_search_history_data)
    RecyclerView rvSearchHistoryData;
    /**
     * The same list instance backs searchHistoryAdapter, so retrieve clears and refills it rather
     * than replacing it, and the adapter keeps seeing the current rows.
     */
    private List<SearchHistoryBean> SearchHistoryBeanList = new ArrayList<>();
    private SearchHistoryAdapter searchHistoryAdapter;
    private Cursor cursor;
    /**
     * Index into fragmentList of the selected page, 0 for the video fragment and 1 for the author
     * fragment; starts at 0 and is changed only by onPageSelected.
     */
    private int pagePos;

    private List<BaseFragment> fragmentList;
    private SearchFragmentPagerAdapter pagerAdapter;
    /**
     * Trimmed contents of the search box, set on every text change and passed to fragments through
     * setKeyword; null before the first edit, which retrieve treats the same as empty.
     */
    String keyword;

    @Override
    public XPresenter getPresenter() {
        present = new SearchPresent();
        return present;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

    }

    @BindView(R.id.ll_search_screen)
    LinearLayout llSearchScreen;
    @BindView(R.id.et_search_video)
    EditText etSeasrchVideo;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.ll_search_data)
    LinearLayout llSearchData;
    @BindView(R.id.ll_search_is_data)
    LinearLayout llSearchIsData;
    @BindView(R.id.ll_search_history_isgone)
    LinearLayout llSearchHistoryIsgone;
    @BindView(R.id.ll_search_history_delete_data)
    LinearLayout llSearchHistoryDeleteData;
    @BindView(R.id.ll_search_hot_show_result)
    LinearLayout llSearchHotShowResult;
    @BindView(R.id.tv_search_hot_search)
    FlowViewGroup tvSearchHotSearch;
    @BindView(R.id.ll_search_hot)
    LinearLayout llSearchHot;
    @BindView(R.id.ll_search_video_list)
    LinearLayout llSearchVideoList;
    @BindView(R.id.tv_search_video_title)
    TextView tvSearchVideoTitle;
    @BindView(R.id.ll_search_video_title)
    LinearLayout llSearchVideoTitle;
    @BindView(R.id.tv_search_author_title)
    TextView tvSearchAuthorTitle;
    @BindView(R.id.ll_search_author_title)
    LinearLayout llSearchAuthorTitle;
    @BindView(R.id.rl_search_video)
    RelativeLayout rlSearchVideo;
    @BindView(R.id.vp_search_content)
    ViewPager vpSearchContent;
    @BindView(R.id.v_search_video_title)
    View vSearchVideoTitle;
    @BindView(R.id.v_search_author_title)
    View vSearchAuthorTitle;

    /**
     * Order matters: fragmentList must exist before the text watcher from initData can index it,
     * and the history adapter made in initData must exist before retrieve attaches it. UpdateUI
     * runs last so it covers the fully built tree under llSearchScreen.
     */
    @Override
    protected void initViews(View view) {
        LinearLayoutManager historyLinearLayoutManager = new LinearLayoutManager(this);
        historyLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvSearchHistoryData.setLayoutManager(historyLinearLayoutManager);
        initFragment();
        initData();
        retrieve();
        UpdateUI(llSearchScreen);
    }

    //初始化Fragment的加载
    private void loadFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new SearchVideoFragment());
        fragmentList.add(new SearchAuthorFragment());
        pagerAdapter = new SearchFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpSearchContent.setAdapter(pagerAdapter);
        vpSearchContent.setEnabled(false);
    }

    private void initFragment() {
        loadFragment();
        // Keeps pagePos in step with the shown page and gives each newly selected page the current
        // keyword.
        vpSearchContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pagePos = position;
                switch (position) {
                    case 0:
                        loadVideo();
                        break;
                    case 1:
                        loadAuthor();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Hands keyword to the video fragment and marks its header as selected: title colour #434343
     * and its underline visible, while the author header gets #a0a0a0 and a hidden underline;
     * loadAuthor is the mirror image.
     */
    private void loadVideo() {
        fragmentList.get(0).setKeyword(keyword);
        tvSearchVideoTitle.setTextColor(Color.parseColor("#434343"));
        tvSearchAuthorTitle.setTextColor(Color.parseColor("#a0a0a0"));
        vSearchVideoTitle.setVisibility(View.VISIBLE);
        vSearchAuthorTitle.setVisibility(View.INVISIBLE);
    }

    private void loadAuthor() {
        fragmentList.get(1).setKeyword(keyword);
        tvSearchVideoTitle.setTextColor(Color.parseColor("#a0a0a0"));
        tvSearchAuthorTitle.setTextColor(Color.parseColor("#434343"));
        vSearchVideoTitle.setVisibility(View.INVISIBLE);
        vSearchAuthorTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the view tree depth first and gives every view except EditText a touch listener that
     * hides the soft keyboard. Returning false leaves the touch unconsumed, so clicks and
     * scrolling still reach the view. ViewGroups get the listener too before their children are
     * visited. Views added to the tree after this call get no listener.
     */
    public void UpdateUI(View view) {

        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ToolsUtil.hideSoftKeyboard(SearchActivity.this);
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                UpdateUI(innerView);
            }
        }
    }

    /**
     * The hot list is only requested here and arrives later through searchHotResult; the history
     * adapter and the search box listeners are set up right after.
     */
    private void initData() {
        present.getHotdata();
        getHistoryData();
        etSeasrchVideo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Example: typing cat gives keyword cat and length 3, so the hot and history panels
            // are hidden, the result list is shown and the selected page's fragment gets cat.
            // Deleting back to empty, with a network and five hot entries, shows the hot panel and
            // calls retrieve, which shows history again if the database has rows.
            @Override
            public void afterTextChanged(Editable s) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etSeasrchVideo, 4); //set input show
                // keyword is trimmed, but the branch below tests the untrimmed length. Input of
                // only spaces therefore shows the result list with an empty keyword.
                keyword = etSeasrchVideo.getText().toString().trim();
                if (s.length() > 0) {//输入搜索关键词
                    // Being offline only shows a toast; the panels still switch and the keyword is
                    // still forwarded below.
                    if (ToolsUtil.getNetworkState(SearchActivity.this) == 0) {//无网
                        ToolsUtil.showToast(SearchActivity.this, getString(R.string.no_network));
                    }
                    llSearchHot.setVisibility(View.GONE);
                    llSearchHistoryIsgone.setVisibility(View.GONE);
                    llSearchHistoryDeleteData.setVisibility(View.GONE);
                    llSearchVideoList.setVisibility(View.VISIBLE);
                    // Only the visible page's fragment is updated here; the other page gets the
                    // keyword when it is selected, through loadVideo or loadAuthor.
                    fragmentList.get(pagePos).setKeyword(keyword);
                    ToolsUtil.setSelectionEnd(etSeasrchVideo);
                } else {//没有搜索数据
                    // With a network and an empty hot list, this returns before retrieve, so the
                    // history panels keep their current state. Offline, or while no hot list has
                    // arrived, hot visibility is left as it is and history is reloaded.
                    if (!(ToolsUtil.getNetworkState(SearchActivity.this) == 0) && hotBean != null) {
                        if (hotBean.size() == 0) {
                            return;
                        } else if (!(hotBean.size() == 0)) {
                            llSearchHot.setVisibility(View.VISIBLE);
                        }
                    }
                    retrieve();
                }
            }
        });
        // Returns true for key events carrying Enter, which consumes them; editor actions that
        // arrive with a null event return false and keep their default handling.
        etSeasrchVideo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 保存数据
     */
    private void save(String name, String pos) {
        // Opens a fresh database adapter for this one insert and closes it straight after.
        HistoryDBAdapter db = new HistoryDBAdapter(this);
        db.openDB();
        db.add(name, pos);
        db.closeDB();
    }


    private void getHistoryData() {
        searchHistoryAdapter = new SearchHistoryAdapter(this, SearchHistoryBeanList);
        // Picking a history row only fills the search box; the resulting text change runs the
        // search through the watcher.
        searchHistoryAdapter.setOnItemClickListener((v, pos, name) -> etSeasrchVideo.setText(name));
    }

    /**
     * Reloads every stored history row into the shared list. Visibility is changed only while
     * keyword is null or empty: history and its delete button follow whether the query returned
     * rows, and the result list is hidden. With a non-empty keyword the panels are left as they
     * are and only the list is refilled.
     */
    public void retrieve() {
        SearchHistoryBeanList.clear();
        HistoryDBAdapter db = new HistoryDBAdapter(this);
        db.openDB();
        cursor = db.getAllQuerys();
        if (TextUtils.isEmpty(keyword)) {
            if (cursor.getCount() > 0) {
                llSearchHistoryIsgone.setVisibility(View.VISIBLE);
                llSearchHistoryDeleteData.setVisibility(View.VISIBLE);
            } else {
                llSearchHistoryIsgone.setVisibility(View.GONE);
                llSearchHistoryDeleteData.setVisibility(View.GONE);
            }
            llSearchVideoList.setVisibility(View.GONE);
        }
        while (cursor.moveToNext()) {
            //cursor=0对应的是查询出来的id
            int id = cursor.getInt(0);
            // Column 1 holds the search text and column 2 the value stored as pos.
            String name = cursor.getString(1);
            String pos = cursor.getString(2);
            SearchHistoryBeanList.add(new SearchHistoryBean(id, name, pos, R.id.tv_search_history_time));
        }
        // Setting the adapter again makes the RecyclerView rebuild from the refilled list, since
        // the list is changed here without a notify call.
        if (SearchHistoryBeanList.size() >= 1) {
            rvSearchHistoryData.setAdapter(searchHistoryAdapter);
        }
        db.closeDB();
    }

    /**
     * The tab branches switch pages without animation and then call loadVideo or loadAuthor
     * themselves, so header style and keyword are refreshed even when that page was already
     * selected and onPageSelected does not fire.
     */
    @OnClick({R.id.ll_search_history_delete_data, R.id.tv_search_cancel, R.id.ll_search_video_title, R.id.ll_search_author_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_history_delete_data://删除历史记录
                HistoryDBAdapter db = new HistoryDBAdapter(this);
                db.deleteAllData();
                llSearchHistoryIsgone.setVisibility(View.GONE);
                llSearchHistoryDeleteData.setVisibility(View.GONE);
                break;
            case R.id.tv_search_cancel://取消
                finish();
                break;
            case R.id.ll_search_video_title:
                vpSearchContent.setCurrentItem(0, false);
                loadVideo();
                break;
            case R.id.ll_search_author_title:
                vpSearchContent.setCurrentItem(1, false);
                loadAuthor();
                break;
        }
    }

    /**
     * Stores the list for the text watcher, then inflates one tag per entry; inflating with
     * attachToRoot false gives the tag the flow group's layout params without adding it, and
     * addView then adds it. Tapping a tag copies its text into the search box, which starts the
     * search through the watcher.
     */
    @Override
    public void searchHotResult(List<SearchHotBean.ResultBean> resultBeen) {
        hotBean = resultBeen;
        if (resultBeen.size() == 0) {
            llSearchHot.setVisibility(View.GONE);
        } else if (!(resultBeen.size() == 0)) {
            llSearchHot.setVisibility(View.VISIBLE);
            for (int i = 0; i < resultBeen.size(); i++) {
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.search_hot_flowlayout_textview, tvSearchHotSearch, false);
                tv.setText(resultBeen.get(i).getSearchName());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etSeasrchVideo.setText(((TextView) v).getText());
                    }
                });
                tvSearchHotSearch.addView(tv);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
