/*
 * Checks searching the game list: typed text filters the results, the matching part of each name
 * is coloured red, and tapping a row opens that game's detail screen. The tests also check
 * Search_Adapter on its own, and that an empty or unmatched query gives no rows. Text is typed
 * through the static Search_Activity.searchInput, and settle runs before the list is read.
 */
package com.allevan.event_plus;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.allevan.event_plus.Adapter.Search_Adapter;
import com.allevan.event_plus.common.data.Search_Object;
import com.allevan.event_plus.common.data.data_manager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends AppTestBase {

    /**
     * Sends a down and an up at the same point 50 ms apart through the RecyclerView's own touch
     * dispatch, rather than clicking the row view.
     */
    private static void tap(RecyclerView list, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void searchShowsMatchesInRedAndATapOpensTheGame() throws Exception {
        host.guestHome();
        host.click(host.top().findViewById(R.id.action_btn3));
        // The search screen is reached by choosing the search entry from the menu behind the third
        // action button.
        host.choose("검색");
        assertTrue(host.top() instanceof Search_Activity);

        Search_Activity.searchInput.setText("퍼즐");
        host.settle();
        RecyclerView list = (RecyclerView) host.top().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView row = Host.views(list, TextView.class, "퍼즐 캔디 월드").get(0);
        Spanned text = (Spanned) row.getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals(0, text.getSpanStart(red));
        // The span runs from 0 to 2, exactly the two characters of the query "퍼즐" at the start of
        // "퍼즐 캔디 월드".
        assertEquals(2, text.getSpanEnd(red));

        // The tap lands 5 pixels inside the row's top-left corner.
        tap(list, row.getX() + 5, row.getY() + 5);
        host.settle();
        assertTrue(host.top() instanceof Game_More_Info_Activity);
        assertEquals("퍼즐 캔디 월드", data_manager.getInstance().Game_More_Info_data.strGameName);
    }

    @Test
    public void rowsAddedAfterTheAdapterIsBuiltStillBind() {
        List<Search_Object> results = new ArrayList<>();
        Search_Adapter adapter = new Search_Adapter(results);
        results.add(new Search_Object("퍼즐 캔디 월드", 1));
        // The row is added after construction, and the adapter must still answer view type 0 for
        // it.
        assertEquals(0, adapter.getItemViewType(0));
    }

    @Test
    public void emptyOrUnmatchedTextGivesNoRows() throws Exception {
        host.guestHome();
        host.launch(Search_Activity.buildIntent(host.top()));
        RecyclerView list = (RecyclerView) host.top().findViewById(R.id.recyclerView);
        Search_Activity.searchInput.setText("기사");
        host.settle();
        // Exactly one game matches this query.
        assertEquals(1, list.getAdapter().getItemCount());
        host.click(host.top().findViewById(R.id.delete));
        // The delete button clears the query, which empties the list at once without settle.
        assertEquals(0, list.getAdapter().getItemCount());
        Search_Activity.searchInput.setText("없는게임");
        host.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
