package meta.uemapp.gfy.fragment;

import static meta.uemapp.gfy.SignedIn.started;
import static meta.uemapp.gfy.SignedIn.text;
import static meta.uemapp.gfy.SignedIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;

import java.util.List;

import meta.uemapp.gfy.SessionTestBase;
import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.SignedIn;
import meta.uemapp.gfy.activity.NoticeActivity;
import meta.uemapp.gfy.activity.NoticeMoreActivity;

public class UnionDynamicsFragmentTest extends SessionTestBase {

    @Test
    public void dynamicsTabShowsBannerAndThreeSectionsAndCountsReads() throws Exception {
        MainActivity main = SignedIn.main();
        UnionDynamicsFragment f = SignedIn.dynamicsTab(main);
        View v = f.getView();
        RecyclerView union = v.findViewById(R.id.union_rv);
        RecyclerView basic = v.findViewById(R.id.basic_rv);
        assertEquals(4, union.getAdapter().getItemCount());   // header + 3 of the newest notices
        assertEquals(3, basic.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) v.findViewById(R.id.worker_rv)).getAdapter().getItemCount());
        assertEquals("工会公告", texts(union.getChildAt(0)).get(0));
        assertTrue(texts(union.getChildAt(1)).contains("关于开展职工疗休养活动的通知"));

        // a tap opens the notice and counts the read, here and on the server
        View row = basic.getChildAt(1);
        assertTrue(texts(row).containsAll(List.of("健步走挑战赛开始报名", "64")));
        row.performClick();
        assertEquals("301", started(main, NoticeActivity.class).getStringExtra("noticeId"));
        assertTrue(waitFor(() -> texts(basic.getChildAt(1)).contains("65")));

        // the banner holds the banner notices and opens them too
        ViewPager2 pager = (ViewPager2) ((ViewGroup) v.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getItemCount());
        ((RecyclerView) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("101", started(main, NoticeActivity.class).getStringExtra("noticeId"));

        // a section header opens the full list of its type
        text(v.findViewById(R.id.worker_rv), "更多 >").performClick();
        Intent more = started(main, NoticeMoreActivity.class);
        assertEquals(7, more.getIntExtra("noticeType", -1));
        assertEquals("职工风采", more.getStringExtra("title"));

        // the server kept the read: one unread activity notice is left on the service tab's badge
        ServiceFragment service = SignedIn.serviceTab(main);
        assertTrue(waitFor(() -> texts((View) text(service.getView(), "工会活动").getParent()).contains("1")));
    }
}
