/*
 * Defines what the personal-page presenter can reach on its screen: the host activity and the
 * specific widgets it fills or toggles. IndexPersonalFragment implements each method by returning
 * a field bound by its ViewBinder, so the presenter changes the layout without knowing its ids.
 * Every widget getter returns null while the fragment's views are unbound.
 */
package com.melleria.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface PersonalView {
    /**
     * The fragment returns getActivity(), which is null while the fragment is detached.
     */
    Activity getHostActivity();

    TextView getSaveMoneyValue();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameOld();

    TextView getVersionNameNotificationOld();

    ImageView getUserLogo();

    TextView getLoginRegister();

    TextView getUserName();

    LinearLayout getSaveMoneyBase();

    LinearLayout getShareLayout();

    TextView getVersionNameRemindOld();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameRemindPro();

    TextView getVersionNamePro();

    TextView getVersionNameNotificationPro();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusText();


}
