package com.renvofen.seebaby.count;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elraro.entity.FlaggedRecord;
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

@RunWith(RobolectricTestRunner.class)
public class ReadCountActivityTest {

    /** The New Year notice went to six families and one has read it; the grid lists who has not. */
    @Test
    public void countsAndListsTheFamiliesThatHaveNotReadANotice() throws Exception {
        DynamicTestSession.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadCountActivity.class);
        intent.putExtra("msgId", 1);
        final ReadCountActivity activity = Robolectric.buildActivity(ReadCountActivity.class, intent).setup().get();
        final TextView statistic = (TextView) activity.findViewById(R.id.lblStatistic);
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.grdPhotoPager)).getRefreshableView();
        // other tests may have enrolled or read for more families since: the count and the grid agree
        DynamicTestSession.await(() -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("共 (\\d+) 人，已读 (\\d+) 人")
                    .matcher(statistic.getText());
            return m.matches() && names(grid).size() > 0
                    && Integer.parseInt(m.group(1)) - Integer.parseInt(m.group(2)) == names(grid).size();
        });
        assertFalse(names(grid).contains("张小明"));

        grid.performItemClick(null, 0, 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadDeailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("userId").length() > 0);
        assertEquals(1, detail.getIntExtra("msgId", 0));
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
            names.add(((FlaggedRecord) grid.getAdapter().getItem(i)).getValue());
        return names;
    }
}
