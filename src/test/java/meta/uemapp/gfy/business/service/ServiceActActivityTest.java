package meta.uemapp.gfy.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.gfy.AppTestBase;
import meta.uemapp.gfy.Background;
import meta.uemapp.gfy.LoginSession;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.business.model.ServiceActivityModel;

public class ServiceActActivityTest extends AppTestBase {

    @After
    public void finishBackgroundWork() throws Exception {
        Background.finish();
    }

    private static List<String> urls(ServiceActActivity a) {
        List<String> urls = new ArrayList<>();
        for (ServiceActivityModel.ActivityBean b : a.activityAdapter.getData()) urls.add(b.getUrl());
        return urls;
    }

    @Test
    public void listsPagesFiltersAndOpensAnActivity() throws Exception {
        LoginSession.login();
        ServiceActActivity act = Robolectric.buildActivity(ServiceActActivity.class,
                new Intent().setClassName("meta.uemapp.gfy", ServiceActActivity.class.getName())).setup().visible().get();
        RecyclerView list = act.findViewById(R.id.activity_rv);
        // first page of 5, then the next page once the end of the list is shown: all 7
        waitFor(() -> act.activityAdapter.getData().size() == 7);
        assertEquals(7, act.activityAdapter.getData().size());
        assertEquals(4, act.statusAdapter.getData().size());
        assertEquals(4, act.typeAdapter.getData().size());

        // status "going on"
        act.findViewById(R.id.status_root).performClick();
        waitFor(() -> act.findViewById(R.id.status_rv).getTranslationY() == 0f);
        RecyclerView statusRv = act.findViewById(R.id.status_rv);
        statusRv.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> act.activityAdapter.getData().size() == 3);
        assertEquals("进行中", ((TextView) act.findViewById(R.id.status_title)).getText().toString());
        System.out.println(urls(act));
        assertEquals(3, act.activityAdapter.getData().size());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = waitForStarted(act);
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        System.out.println(web.getExtras());
    }
}
