/*
 * Main tabbed screen. An optional Tab extra, stored under the Tab class name, picks the tab to
 * show, both on creation and when a new intent reaches the running instance. onCreate also runs
 * the force update check. Leaving through back takes two presses within one second.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.bo.ForceUpdate;
import com.os.auction.enums.Tab;
import com.os.auction.utils.Toasts;
import com.os.auction.widget.TabBar;
import com.os.soft.rad.context.AppContext;

public class TabActivity extends BaseActivity {

    public static final String TAG = TabActivity.class.getName();

    @Bind(R.id.at_tab_tabBar)
    TabBar mTab;

    public TabActivity() {
        super();
    }

    /**
     * @param tab 已知既定tab
     */
    public static void startFotShowTab(Context context, @NonNull Tab tab) {
        context.startActivity(getStartIntent(context, tab));
    }

    public static Intent getStartIntent(@NonNull Context context, Tab tab) {
        // The extra key is Tab's class name, the same key that onCreate and onNewIntent read; the
        // Tab value travels as a Serializable.
        return new Intent(context, TabActivity.class).putExtra(Tab.class.getName(), tab);
    }

    /**
     * Time in ms of the last back press that only showed the hint; 0 means there has been none
     * yet.
     */
    private long lastClickBack=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);

        Tab tab = (Tab) getIntent().getSerializableExtra(Tab.class.getName());
        // Without the extra, the tab bar keeps whatever selection it already has.
        if (tab != null) {
            mTab.showTab(tab);
        }

        ForceUpdate.checkForceUpdate(this);
    }

    @Override
    public void onBackPressed() {
        long backTime=System.currentTimeMillis();
        // Example: a press at t=5000 with no earlier press shows the hint and stores 5000. A press
        // at 5600 (gap 600, not above 1000) exits, while one at 6200 shows the hint again; a gap
        // of exactly 1000 also exits.
        if(backTime-lastClickBack>1000){
            lastClickBack=backTime;
            Toasts.show(this,"再点一次返回键退出");
        }else{
            // Cleared before the default back handling finishes the activity.
            AppContext.activeActivity=null;
            //完全退出
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tab tab = (Tab) intent.getSerializableExtra(Tab.class.getName());
        if (tab != null) {
            mTab.showTab(tab);
        }
    }

    @Override
    protected boolean shouldStat() {
        return false;
    }
}
