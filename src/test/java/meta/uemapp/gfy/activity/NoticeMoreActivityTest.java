package meta.uemapp.gfy.activity;

import static meta.uemapp.gfy.SignedIn.started;
import static meta.uemapp.gfy.SignedIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SignedIn;

public class NoticeMoreActivityTest extends SessionTestBase {

    @Test
    public void listLoadsEveryPageRefreshesAndOpensNotices() throws Exception {
        SignedIn.login(SignedIn.USER, SignedIn.PWD);
        // as the 工会公告 section header starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeMoreActivity.class)
                .putExtra("noticeType", 0).putExtra("title", "工会公告");
        NoticeMoreActivity activity = Robolectric.buildActivity(NoticeMoreActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.notice_more_rv);
        assertEquals("工会公告", texts(activity.findViewById(R.id.title)).get(0));
        // 11 notices of the type: page 1 holds 10 and says there is a next page, which is loaded at once
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 11));

        // a tap opens the notice and counts the read
        assertTrue(texts(rv.getChildAt(0)).containsAll(List.of("关于开展职工疗休养活动的通知", "120")));
        rv.getChildAt(0).performClick();
        assertEquals("101", started(activity, NoticeActivity.class).getStringExtra("noticeId"));
        SignedIn.settle();

        // pull-to-refresh starts again at page 1: the list is replaced, not doubled, and shows the server's count
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(waitFor(() -> texts(rv.getChildAt(0)).contains("121")));
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 11));
        SignedIn.settle();
        assertEquals(11, rv.getAdapter().getItemCount());
    }
}
