/*
 * Splash screen. Three seconds after onCreate, a Timer posts message 1 to handler, which picks
 * what comes next. On a first launch, when "fristYd" in the "yd" preferences is absent or "0", it
 * shows a three-page guide with dot indicators and saves the flag. Later launches open
 * TalentsMainActivity when getUsertype() is not "0", and the login screen otherwise. onResume and
 * onPause report the page to analytics. A broadcast with action "finish" closes the activity, and
 * onDestroy cancels the timer and unregisters the receiver.
 */
package com.velnotia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotia.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * App启动欢迎界面
 */
public class IndexActivity extends BaseActivity {
    ViewPager viewPager;
    /**
     * Holds one small TextView per guide page, used only as a coloured dot.
     */
    LinearLayout llLunbo;//轮播的圆点
    ArrayList<ImageView> viewlist;
    /**
     * The dot currently drawn as checked, so the next page change can uncheck it.
     */
    TextView tvLunbo;
    SharedPreferences sharedPreferences;
    ImageView ivSp;

    SharedPreferences.Editor editor;

    /**
     * Kept so onDestroy can cancel the pending delay.
     */
    Timer ss;

    private final String mPageName = "AnalyticsHome";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        MobclickAgent.setDebugMode(true);
        // Automatic duration tracking is off, so the page is tracked by hand with mPageName in
        // onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        ivSp = (ImageView) findViewById(R.id.ivSp);
        llLunbo = (LinearLayout) findViewById(R.id.llLunbo);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        sharedPreferences = getSharedPreferences("yd", Context.MODE_PRIVATE);
        sp();
        registerBoradcastReceiver();
    }

    private void sp() {
        ss = new Timer();
        ss.schedule(new TimerTask() {
            public void run() {
                // The TimerTask runs on the Timer's own thread, so it only sends a message. The
                // handler, created with the activity on the main thread, then touches the views.
                handler.sendEmptyMessage(1);
            }
        }, 3000);
    }


    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Only one message is ever sent, so this choice is made once per launch.
            if (sharedPreferences.getString("fristYd", "0").equals("0")) {
                ivSp.setVisibility(View.GONE);
                yd();

            } else {
                // A user type of "0" goes to login; any other value goes straight to the main
                // screen.
                if (!getUsertype().equals("0")) {
                    Intent intent = new Intent(IndexActivity.this, TalentsMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(IndexActivity.this, PublicLoginActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }

    };

    /**
     * 引导页
     */
    private void yd() {
        // The flag is saved before the guide shows, so the guide appears once even if the user
        // leaves partway.
        editor = sharedPreferences.edit();
        editor.putString("fristYd", "1");
        editor.commit();
        viewlist = new ArrayList<ImageView>();

        LinearLayout.LayoutParams layoputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView iv = new ImageView(this);
        // Image resources line up by index with the three ImageViews below: page i shows arr[i].
        final int[] arr = {R.mipmap.bg_yd, R.mipmap.bg_yd_t, R.mipmap.bg_yd_th};
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(layoputParams);
        viewlist.add(iv);

        ImageView iv1 = new ImageView(this);
        iv1.setLayoutParams(layoputParams);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        viewlist.add(iv1);

        ImageView iv2 = new ImageView(this);
        iv2.setLayoutParams(layoputParams);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        viewlist.add(iv2);


        viewPager.setAdapter(new ImageAdapter(viewlist, arr));
        // One dot per image. Dot 0 starts checked and is remembered in tvLunbo.
        for (int i = 0; i < arr.length; i++) {
            TextView textView = new TextView(this);
            // The size and margin are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.leftMargin = 10;
            textView.setLayoutParams(layoutParams);
            if (i == 0) {
                tvLunbo = textView;
                textView.setBackgroundResource(R.mipmap.bg_lbchecked);
            } else {
                textView.setBackgroundResource(R.mipmap.bg_lbunchecked);
            }
            llLunbo.addView(textView);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                if (tvLunbo == null) {
                    tvLunbo = (TextView) llLunbo.getChildAt(position);
                }
                // Moving from page 0 to 1 unchecks child 0 and checks child 1, which then becomes
                // tvLunbo.
                tvLunbo.setBackgroundResource(R.mipmap.bg_lbunchecked);
                tvLunbo = (TextView) llLunbo.getChildAt(position);
                tvLunbo.setBackgroundResource(R.mipmap.bg_lbchecked);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 适配器
     */
    private class ImageAdapter extends PagerAdapter {
        private ArrayList<ImageView> viewlist;
        int[] imageIds;

        public ImageAdapter(ArrayList<ImageView> viewlist, int[] imageIds) {
            this.viewlist = viewlist;
            this.imageIds = imageIds;
        }

        @Override
        public int getCount() {
            // The count is three, one page per ImageView.
            return viewlist.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Left empty: pages stay attached. instantiateItem detaches a view from any old parent
         * before adding it, because adding a view that already has a parent throws.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * 返回值是ViewPager和适配器选择保存一致关系的key,在这里一个view是这个key,所以我们选择返回View
         */
        @SuppressWarnings("all")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The modulo keeps the index within 0..2 for the three views.
            int index = position % viewlist.size();
            if (index < 0)
                index = viewlist.size() + index - 1;
            ImageView image = viewlist.get(index);
            image.setImageResource(imageIds[index]);
            ViewParent vp = image.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(image);
            }
            container.addView(image);
            // Only the last guide page has a click action, and it opens the login screen whatever
            // the user type.
            if (index == viewlist.size() - 1) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(IndexActivity.this, PublicLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            return image;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with action "finish" closes this screen.
            if (intent.getAction().equals("finish")) {
                finish();
            }
        }
    };

    @Override
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("finish");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer drops the pending task, so no message is posted after destruction.
        ss.cancel();
        unregisterReceiver(mBroadcastReceiver);
    }
}
