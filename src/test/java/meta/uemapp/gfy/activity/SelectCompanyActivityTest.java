/*
 * Follows a service account from password login to the company picker, narrows the list with a
 * search, confirms one company and checks that the main screen opens with that company set on the
 * user.
 */
package meta.uemapp.gfy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import meta.uemapp.gfy.MainActivity;
import meta.uemapp.gfy.R;
import meta.uemapp.gfy.network.UserRepository;

public class SelectCompanyActivityTest extends LoginTestBase {

    @Test
    public void serviceAccountSearchesPicksCompanyAndReachesMain() throws Exception {
        LoginActivity login = pwdLogin("service01", "Abc@12345");
        Intent next = waitForStarted(login);
        assertStarted(SelectCompanyActivity.class, next);

        SelectCompanyActivity select = open(SelectCompanyActivity.class, next);
        RecyclerView list = select.findViewById(R.id.rv);
        // The unfiltered list shows four rows; waiting for that count means the company request
        // has been answered.
        assertTrue(waitFor(() -> list.getChildCount() == 4));
        type(select, R.id.search_et, "科技");
        click(select, R.id.search);
        // the search result keeps the account's own company in front of the matches
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        assertTrue(clickRow(list, "示例科技有限公司工会"));
        click(select, R.id.confirm_btn);

        Intent home = waitForStarted(select);
        assertStarted(MainActivity.class, home);
        // C003 is the id that the stub server gives the picked company.
        assertEquals("C003", UserRepository.getInstance().getUserModel().getUserInfo().getCompanyId());
    }
}
