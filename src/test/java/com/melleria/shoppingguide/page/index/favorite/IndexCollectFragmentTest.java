/*
 * Covers the favourites tab, the fifth in the tab bar: listing, batch delete, ticking goods that
 * are off sale, and the login path when nobody is signed in. Login state lives in preferences
 * through LoginUtil. Tests therefore either sign in before the screen starts, or pass through the
 * login screen and then resume the index screen to reload.
 */
package com.melleria.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.ApiTestBase;
import com.melleria.shoppingguide.page.index.aindex.IndexActivity;
import com.melleria.shoppingguide.page.personal.login.UserLoginActivity;
import com.melleria.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest extends ApiTestBase {
    private ActivityController<IndexActivity> controller;
    private View root;
    private RecyclerView list;

    /** Starts the app, taps the collect tab and waits for the first load to end. */
    private void openCollect() throws Exception {
        // The ActivityController is kept so the logged-out test can pause and resume the same
        // screen later.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        // The favourites fragment already exists before its tab is tapped, so its view can be
        // looked up first.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexCollectFragment) {
                root = f.getView();
            }
        }
        list = root.findViewById(R.id.swipe_target);
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(4).performClick();
        // The loading layout becoming hidden is taken as the end of the first load.
        waitFor(() -> root.findViewById(R.id.linear_loading).getVisibility() == View.GONE);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private CheckBox rowBox(int position) throws Exception {
        // Draining the looper first lets the list lay out and bind its rows;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        waitFor(() -> true);
        return (CheckBox) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkbox_collect_goods);
    }

    @Test
    public void tickedFavouritesAreDeleted() throws Exception {
        LoginUtil.login(RuntimeEnvironment.getApplication(), "alice");
        openCollect();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("4", text(R.id.tv_collect_all_num));

        // Switches the list into manage mode, which also changes the label.
        root.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(R.id.tv_collect_manage));
        rowBox(0).performClick();
        rowBox(2).performClick();
        // Ticking rows 0 and 2 and then deleting must leave two of the four rows, and the count
        // label must follow.
        root.findViewById(R.id.linear_collect_delete).performClick();

        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", text(R.id.tv_collect_all_num));
        // The row now at position 0 was never ticked, so ticks must not carry over to rows that
        // moved up.
        assertFalse(rowBox(0).isChecked());
    }

    @Test
    public void selectInvalidTicksOnlyGoodsOffSale() throws Exception {
        LoginUtil.login(RuntimeEnvironment.getApplication(), "alice");
        openCollect();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        root.findViewById(R.id.linear_collect_manage).performClick();
        // The invalid checkbox must tick exactly the two rows whose price text shows the off-sale
        // marker.
        root.findViewById(R.id.checkbox_collect_invalid).performClick();

        assertEquals("2", text(R.id.tv_collect_invalid_num));
        for (int k = 0; k < 4; k++) {
            CheckBox box = rowBox(k);
            // The price view is a sibling of the checkbox in the same row.
            TextView price = ((View) box.getParent()).findViewById(R.id.tv_collect_goods_price);
            assertEquals(price.getText().equals("已失效"), box.isChecked());
        }
    }

    @Test
    public void notLoggedInOpensLoginThenShowsFavourites() throws Exception {
        openCollect();
        IndexActivity activity = controller.get();
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_not_login).getVisibility());
        String loginClass = UserLoginActivity.class.getName();
        // Opening the tab while logged out has already started the login screen once.
        // getNextStartedActivity consumes that start, so the start made by the button is the one
        // read next.
        assertEquals(loginClass, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.btn_to_login).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(loginClass, intent.getComponent().getClassName());

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // An empty user name shows the empty-login toast and keeps the login screen open.
        assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.edt_login_user)).setText("alice");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(login.isFinishing());

        // The test relies on pausing and resuming the index screen to reload the list for the new
        // login.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, root.findViewById(R.id.linear_not_login).getVisibility());
    }
}
