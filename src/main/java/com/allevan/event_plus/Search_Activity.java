/*
 * Provides a game-name search screen. Each edit of the EditText starts a background task that
 * scans data_manager.event_plus_list for case-insensitive substring matches and swaps a fresh
 * Search_Adapter with the results into the RecyclerView. Tapping a result copies the matching game
 * entry into data_manager.Game_More_Info_data and opens Game_More_Info_Activity. The cancel and
 * delete controls clear the input, which re-runs the search with an empty query and so empties the
 * list; the return controls finish the screen. The options menu adds a styled SearchView to the
 * action bar. The lifecycle callbacks handle registration with data_manager, Tapjoy start and
 * stop, screen tracking and bIsStop.
 */
package com.allevan.event_plus;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.event_plus.Adapter.Search_Adapter;
import com.allevan.event_plus.common.RecycleUtils;
import com.allevan.event_plus.common.RecyclerViewOnItemClickListener;
import com.allevan.event_plus.common.data.Search_Object;
import com.allevan.event_plus.common.data.data_manager;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

public class Search_Activity extends BaseActivity {

    /**
     * Static handle to the most recently created instance; used as the context for the
     * detail-screen intent.
     */
    public static Search_Activity m_MyActivity = null;

    private Context context;

    private ActionBar actionBar;
    private TextView m_ActionBar_Title;
    private ImageButton btn1;       //메뉴 버튼, 뒤로가기 버튼
    private ImageButton btn2;       //즐겨찾기 상태 확인 버튼
    private ImageButton btn3;

    public boolean bIsStop = false;
    public TabLayout tabLayout;

    private RecyclerView searchResultList;
    private RelativeLayout cancle, dismissDialog;
    private ImageView custombar_return, delete;
    /**
     * Static, so the input field is reachable through the class; the text watcher reads it and the
     * cancel and delete handlers clear it.
     */
    public static EditText searchInput;
    /**
     * Last full text seen by the watcher; the clear handlers reset it to empty.
     */
    private String query;

    public static Intent buildIntent(Context context) {
        // A plain explicit intent with no launch flags.
        return new Intent(context, Search_Activity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        m_MyActivity = this;

        try {
            searchResultList = (RecyclerView) findViewById(R.id.recyclerView);
            searchInput = (EditText) findViewById(R.id.custombar_text);
            cancle = (RelativeLayout) findViewById(R.id.cancle_wrapper);
            dismissDialog = (RelativeLayout) findViewById(R.id.custombar_return_wrapper);
            custombar_return = (ImageView) findViewById(R.id.custombar_return);
            delete = (ImageView) findViewById(R.id.delete);

            searchInput.setHint("게임을 입력하세요");

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            searchResultList.setLayoutManager(linearLayoutManager);

            // Starts with an empty adapter so the list has one attached before any query is typed.
            List<Search_Object> emptyList = new ArrayList<Search_Object>();

            Search_Adapter adapter = new Search_Adapter(emptyList);
            searchResultList.setAdapter(adapter);

            // Same check as the recommend screen: a held main activity whose simple class name
            // differs from Main_Activity's is finished without a transition.
            if(null != data_manager.getInstance().mainActivity){
                if(Main_Activity.m_MyActivity.getClass().getSimpleName().compareTo(data_manager.getInstance().mainActivity.getClass().getSimpleName()) != 0){
                    data_manager.getInstance().mainActivity.finish();
                    this.overridePendingTransition(0, 0);
                }
            }
            data_manager.getInstance().SetActivity(m_MyActivity);

            context = this.getApplicationContext();

            actionBar = getSupportActionBar();
            setNavigation(m_MyActivity);

            // Listeners are attached only after every view is found; an exception anywhere above
            // is reported to trackException and skips the remaining setup.
            implementSearchTextListener();
            implementResultListOnItemClickListener();
            implementDismissListener();
            implementCancletListener();
            implementReturnListener();
            implementDeleteListener();
        }catch (Exception e){
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Fills the custom action bar with the search-results title and binds both buttons to the
     * shared mNavigationClick listener, with tags 0 and 6.
     */
    private void setCustomActionbar(){     //액션바 커스텀을 위한 함수
        actionBar.setDisplayShowCustomEnabled(true); // enable 시킨다 custom actionbar
        actionBar.setDisplayHomeAsUpEnabled(false);// button이 있지 있지않지유 / tru false
        actionBar.setDisplayShowTitleEnabled(false); // 액션바의 타이틀을 없앤다잉

        LayoutInflater mInflater = LayoutInflater.from(this); //inflater set 시켜주고

        View mCustomView = mInflater.inflate(R.layout.layout_actionbar, null);//원하는 layout으로 열쇠 꼽지

        actionBar.setCustomView(mCustomView); // 열쇠 꼽고

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(mCustomView, lp); // 상단에다가 custom 적용



        //액션바 타이틀 초기화
        m_ActionBar_Title = (TextView) mCustomView.findViewById(R.id.actionbar_title);
        m_ActionBar_Title.setText("검색 결과");

        btn1 = (ImageButton)mCustomView.findViewById(R.id.actionbar_btn1); //이미지 버튼 아이디 설정
        btn1.setTag(0);                     //태그 지정
        btn1.setOnClickListener(data_manager.getInstance().mNavigationClick);          //메뉴버튼 클릭 했을때 설정: 디스턴스

        btn2 = (ImageButton)mCustomView.findViewById(R.id.action_btn2); //이미지 버튼 아이디 설정
        btn2.setTag(6);
        btn2.setOnClickListener(data_manager.getInstance().mNavigationClick);          //메뉴버튼 클릭 했을때 설정: 디스턴스
    }

    private void implementCancletListener() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher, which runs a search with an empty
                // query; since matches need a non-empty query, the result list is emptied.
                searchInput.setText("");
                query = "";
            }
        });
    }

    private void implementDeleteListener() {
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as the cancel control: clearing the input empties the result list
                // through the watcher.
                searchInput.setText("");
                query = "";
            }
        });
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }

    private void implementDismissListener() {
        // Both the return wrapper and the return icon simply close the screen.
        dismissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void implementReturnListener() {
        custombar_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void implementSearchTextListener() {
        TextView.OnEditorActionListener myOnEditorActionListener =
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                        // Returning true marks every editor action as handled, so no default
                        // action such as moving focus runs; results come only from the text
                        // watcher.
                        return true;
                    }
                };
        searchInput.setOnEditorActionListener(myOnEditorActionListener);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the whole current field text rather than the changed range, so each search
                // uses the full input.
                query = searchInput.getText().toString();
                mapResultsFromCustomProviderToList(query);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void mapResultsFromCustomProviderToList(String query) {

        // Each call starts a new AsyncTask, and every finished task replaces the adapter, so the
        // list shows the result of whichever task completes last.
        new AsyncTask<String, Void, List>() {

            @Override
            protected void onPostExecute(List objects) {
                // Runs on the main thread, so swapping the adapter is allowed here; a new adapter
                // is built rather than updating the old one.
                Search_Adapter adapter = new Search_Adapter(objects);
                searchResultList.setAdapter(adapter);
            }

            @Override
            protected List doInBackground(String... params) {
                // Scans the shared event_plus_list off the main thread and keeps every entry whose
                // name contains the query, in list order; duplicate names or ids stay as separate
                // results.
                List<Search_Object> resultList = new ArrayList<Search_Object>();
                String GameName;
                int nGameID;
                for(int count_i = 0;count_i<data_manager.getInstance().event_plus_list.size();count_i++){
                    GameName = data_manager.getInstance().event_plus_list.get(count_i).strGameName;
                    nGameID = data_manager.getInstance().event_plus_list.get(count_i).nGameID;

                    // Ignores case by comparing upper-cased and lower-cased forms: for query "ab",
                    // the name "Cabin" matches because "CABIN" contains "AB".
                    if((-1 != GameName.toUpperCase().indexOf(params[0].toString().toUpperCase())) ||
                            (-1 != GameName.toLowerCase().indexOf(params[0].toString().toLowerCase()))){
                        // An empty query would match every name, since indexOf of an empty string
                        // returns 0; this length check makes an empty query return no results.
                        if(0 < params[0].toString().length()){
                            Search_Object temp = new Search_Object(GameName, nGameID);
                            resultList.add(temp);
                        }
                    }
                }
                return resultList;
            }
        }.execute(query);
    }

    private void implementResultListOnItemClickListener() {
        searchResultList.addOnItemTouchListener(
                new RecyclerViewOnItemClickListener(this,
                        new RecyclerViewOnItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                // Reads the item from whichever adapter is attached at click time,
                                // so the position refers to the latest result list.
                                Search_Object clickedItem = ((Search_Adapter) searchResultList.getAdapter()).getItem(position);

                                // Takes the first entry with the clicked game id; if none matches,
                                // Game_More_Info_data keeps its previous value and the detail
                                // screen still opens.
                                for(int count_i = 0;count_i<data_manager.getInstance().event_plus_list.size();count_i++){
                                    if(clickedItem.getGame_id() == data_manager.getInstance().event_plus_list.get(count_i).nGameID){
                                        data_manager.getInstance().Game_More_Info_data = data_manager.getInstance().event_plus_list.get(count_i);
                                        break;
                                    }
                                }

                                startActivity(Game_More_Info_Activity.buildIntent(m_MyActivity));
                            }
                        }
                )
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-registers on every start so returning to this screen makes it the registered activity
        // again.
        data_manager.getInstance().SetActivity(this);

        Tapjoy.onActivityStart(this);

    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);

        super.onStop();
        // Stays true until the next onResume clears it.
        bIsStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView(getClass().getSimpleName());
        bIsStop = false;
    }

    private MenuItem searchItem;
    private SearchView searchView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // The SearchView setup runs only on API 13 and above; older devices get the inflated menu
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            searchItem = menu.findItem(R.id.search);

            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

            searchView.setQueryHint("게임 검색");

            // Finds the SearchView's inner text field and close button by their appcompat ids to
            // restyle them: grey hint, black text and a black-tinted close icon.
            int searchImgId = R.id.search_src_text;

            TextView textView = (TextView) searchView.findViewById(searchImgId);
            textView.setHint(getResources().getString(R.string.abc_search_hint));
            textView.setHintTextColor(Color.GRAY);
            textView.setTextColor(Color.BLACK);

            int search_close_btn = R.id.search_close_btn;
            ImageView close_img = (ImageView) searchView.findViewById(search_close_btn);
            close_img.setColorFilter(Color.BLACK);
            // On API 14 and up, an expand listener lets the action view both expand and collapse;
            // below that, a close listener only logs and returns false so the default close
            // behaviour runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // For 4.0 and above level devices
                MenuItemCompat.setOnActionExpandListener(searchItem,
                        new MenuItemCompat.OnActionExpandListener() {
                            public boolean onMenuItemActionCollapse(MenuItem item) {
                                // Return true to allow the action view to collapse
                                return true;
                            }

                            public boolean onMenuItemActionExpand(MenuItem item) {
                                // Return true to allow the action view to expand
                                return true;
                            }

                        });
            } else {
                // For 3.0 level device
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    public boolean onClose() {
                        Log.i("search_log","mSearchView on close ");
                        return false;
                    }
                });
            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting iconifies the view, drops focus and collapses the menu item;
                    // returning false leaves the default submit handling to SearchView.
                    searchView.setIconified(true);
                    searchView.clearFocus();
                    menu.findItem(R.id.search).collapseActionView();

                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false lets the SearchView apply its default handling of text
                    // changes.
                    return false;
                }
            });
            // The searchable configuration is attached only when the search service is available.
            SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
            if (null != searchManager) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
            }
        }
        // Returning true makes the menu display.
        return true;
    }

}
