package com.melleria.shoppingguide.page.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app521538.R;
import com.melleria.shoppingguide.ApiTestBase;
import com.melleria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melleria.shoppingguide.page.list.GoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchProActivityTest extends ApiTestBase {

    private GoodsSearchProActivity open() {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName("连衣裙");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class)
                .putExtra("intent_search_data_from", word);
        return Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
    }

    private static String texts(GoodsSearchProActivity activity, int flow) {
        ViewGroup tags = activity.findViewById(flow);
        StringBuilder text = new StringBuilder();
        for (int k = 0; k < tags.getChildCount(); k++) {
            text.append(((TextView) tags.getChildAt(k)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void hotWordsLoadAndATapSearchesStoresAndOpensItsGoods() throws Exception {
        GoodsSearchProActivity activity = open();
        assertEquals("连衣裙", ((EditText) activity.findViewById(R.id.edt_search_keyword)).getHint().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
        waitFor(() -> texts(activity, R.id.flowlayout_search_hot).equals("连衣裙 防晒霜 运动鞋"));
        assertEquals("女装 零食", texts(activity, R.id.flowlayout_search_category));

        ((ViewGroup) activity.findViewById(R.id.flowlayout_search_hot)).getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("keyword", next.getStringExtra("key"));
        assertEquals("防晒霜", next.getStringExtra("value"));
        assertEquals("防晒霜", texts(activity, R.id.flowlayout_search_history));

        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("运动");
        ListView related = activity.findViewById(R.id.list_relative_search_word);
        waitFor(() -> related.isShown() && related.getAdapter().getCount() == 2);
        related.performItemClick(null, 1, 1);
        assertEquals("运动鞋 女", shadowOf(activity).getNextStartedActivity().getStringExtra("value"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_word_relative).getVisibility());
    }

    @Test
    public void historyKeepsEachWordOnceNewestFirstAndClears() throws Exception {
        GoodsSearchProActivity activity = open();
        EditText edit = activity.findViewById(R.id.edt_search_keyword);
        for (String word : new String[]{"T恤", "运动鞋", "T恤", ""}) {
            edit.setText(word);
            activity.findViewById(R.id.linear_right_icon_search).performClick();
        }
        assertEquals("连衣裙 T恤 运动鞋", texts(activity, R.id.flowlayout_search_history));

        activity.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
    }
}
