/*
 * Exercises the read-count screen for message 1: the unread grid matching the statistic line, the
 * read tab, and the paging request behind load-more. The first two tests build ReadCountActivity
 * and read its rows through names, which takes each FlaggedRecord's value. The paging test calls
 * ApiClient directly and collects only replies whose code is 1100 with status -30000. Other tests
 * in this package reuse names and its ordering to find rows by name.
 */
package com.renvofen.seebaby.count;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.FlaggedRecord;
import com.elraro.entity.dto.ProgressStats;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ReadCountActivityTest {

    /** The New Year notice went to six families and one has read it; the grid lists who has not. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void countsAndListsTheFamiliesThatHaveNotReadANotice() throws Exception {
        DynamicTestSession.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadCountActivity.class);
        intent.putExtra("msgId", 1);
        final ReadCountActivity activity = Robolectric.buildActivity(ReadCountActivity.class, intent).setup().get();
        final TextView statistic = (TextView) activity.findViewById(R.id.lblStatistic);
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.grdPhotoPager)).getRefreshableView();
        // other tests may have enrolled or read for more families since: the count and the grid agree
        DynamicTestSession.await(() -> {
            // Parses the total and read counts. The grid must then hold exactly total minus read
            // rows: "共 6 人，已读 1 人" needs 5 names. The size > 0 guard stops an empty grid from
            // passing when total equals read.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("共 (\\d+) 人，已读 (\\d+) 人")
                    .matcher(statistic.getText());
            return m.matches() && names(grid).size() > 0
                    && Integer.parseInt(m.group(1)) - Integer.parseInt(m.group(2)) == names(grid).size();
        });
        // The family that has read must be absent from the unread list.
        assertFalse(names(grid).contains("张小明"));
        // on a 480x800 screen the grid gets room and shows the families
        DynamicTestSession.settle();
        // settle runs before these checks so the grid has been measured. A height over 200 pixels
        // and at least one child view show that rows were laid out, not just present in the
        // adapter.
        assertTrue(grid.getHeight() > 200);
        assertTrue(grid.getChildCount() > 0);

        // Position 0 is whichever unread family comes first, so the test checks only that a user
        // id is present, not its value.
        grid.performItemClick(null, 0, 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadDeailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("userId").length() > 0);
        // The message id is passed on to the detail unchanged. getIntExtra defaults to 0, so a
        // dropped extra fails this assertion.
        assertEquals(1, detail.getIntExtra("msgId", 0));
    }

    /** The read tab lists the families that have read; a family there opens the family detail. */
    @Test
    public void aFamilyThatHasReadOpensTheFamilyDetail() throws Exception {
        DynamicTestSession.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadCountActivity.class);
        intent.putExtra("msgId", 1);
        final ReadCountActivity activity = Robolectric.buildActivity(ReadCountActivity.class, intent).setup().get();
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.grdPhotoPager)).getRefreshableView();
        // Waits for the first tab's loaded flag so the right tab is clicked after the initial
        // load. The next wait then looks for the family that has read in the switched grid.
        DynamicTestSession.await(() -> activity.tabStates[0].loaded);
        activity.findViewById(R.id.tvTabRight).performClick();
        DynamicTestSession.await(() -> names(grid).contains("张小明"));

        // A row on the read tab also opens ReadDeailActivity, the same screen the unread rows
        // open.
        grid.performItemClick(null, names(grid).indexOf("张小明"), 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadDeailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** Loading more of the grid sends back what the last page's reply gave, and gets the next rows. */
    @Test
    public void loadingMoreGetsTheNextFamilies() throws Exception {
        DynamicTestSession.login();
        // Replies are appended in the order they arrive. The second request is sent only once page
        // one sits at index 0.
        final List<ProgressStats> pages = new ArrayList<ProgressStats>();
        ApiClient api = new ApiClient();
        api.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1100 && "-30000".equals(status)) pages.add((ProgressStats) data);
            }
        });
        // as ReadCountActivity's refresh and load-more, two families a page
        api.getReadCountList("", "ALL", "ALL", 1, 0, 2, -1, 1);
        DynamicTestSession.await(() -> pages.size() == 1);
        // This call can only be made after page one has arrived, because its last two arguments
        // are read from that reply's getCorrect and getIncorrect.
        api.getReadCountList("", "ALL", "ALL", 1, 0, 2, pages.get(0).getCorrect(), pages.get(0).getIncorrect());
        DynamicTestSession.await(() -> pages.size() == 2);
        List<String> first = new ArrayList<String>(), next = new ArrayList<String>();
        for (FlaggedRecord row : pages.get(0).getItems()) first.add(row.getName());
        for (FlaggedRecord row : pages.get(1).getItems()) next.add(row.getName());
        // Page two must hold two rows, none of them on page one. retainAll keeps only the shared
        // names, so an empty result means the pages do not overlap; a repeat of page one would
        // leave two names and fail.
        assertEquals(2, next.size());
        next.retainAll(first);
        assertTrue(next.isEmpty());
    }

    /**
     * Reads getValue of each FlaggedRecord. The list is empty when no adapter is set, so waits can
     * call it before the first load.
     */
    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
            names.add(((FlaggedRecord) grid.getAdapter().getItem(i)).getValue());
        return names;
    }
}
