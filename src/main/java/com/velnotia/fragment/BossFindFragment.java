/*
 * Builds a job-search screen with three filter headers (position category, salary range,
 * experience) and a clickable entry that opens a detail screen. onCreateView inflates the layout,
 * injects the annotated views, reads the screen size and then calls initView. initView wires the
 * click listeners and builds all three popup lists once, each sized to the full screen. A tap on a
 * header shows its popup anchored below it. Picking a row copies that row's label into the
 * header's text view and dismisses the popup; back or any touch on the popup content also
 * dismisses it.
 */
package com.velnotia.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnotia.R;
import com.velnotia.activity.CityActivity;
import com.velnotia.activity.FindDetailActivity;
import com.velnotia.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own header views; the PopupWindow.OnDismissListener callback
 * is implemented but does nothing.
 */
public class BossFindFragment extends Fragment implements View.OnClickListener,
        PopupWindow.OnDismissListener
{
    /**
     * These annotated fields stay null until ViewUtils.inject runs in onCreateView, so nothing may
     * touch them before that call.
     */
    @ViewInject(R.id.include2)
    RelativeLayout rl_item;
    @ViewInject(R.id.txt_city)
    TextView cityTextView;
    @ViewInject(R.id.positionTxt)
    TextView posTxt;
    @ViewInject(R.id.all_position)
    RelativeLayout allPosition;
    @ViewInject(R.id.moneyTxt)
    TextView payTxt;
    @ViewInject(R.id.all_pay)
    RelativeLayout allPay;
    @ViewInject(R.id.experienceTxt)
    TextView experTxt;
    @ViewInject(R.id.all_expericence)
    RelativeLayout allExpericence;
    @ViewInject(R.id.mylistview)
    ListView mylistview;
    /**
     * Pixel size of the display, filled by initScreenWidth and used as the width and height of
     * every popup.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Each popup is created once by its init method and reused; onClick and onDestroyView
     * dereference these fields without a null check.
     */
    private PopupWindow experPop;
    private PopupWindow payPop;
    private PopupWindow positionPop;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_find, container, false);
        // Order matters: injection must come before initView sets listeners on the injected views,
        // and initScreenWidth must run before the popups are built, or they would be created with
        // width and height 0.
        ViewUtils.inject(this, v);
        initScreenWidth();
        initView(v);
        return v;
    }

    private void initView(View v)
    {
        rl_item.setOnClickListener(this);
        cityTextView.setOnClickListener(this);
        allPosition.setOnClickListener(this);
        allPay.setOnClickListener(this);
        allExpericence.setOnClickListener(this);
        // All three popups are built eagerly here so that onClick can show them directly.
        getpositionPop();
        getPayPop();
        getExpericencePop();
    }

    /**
     * On the first call the field is null, so the popup is built; on any later call an existing
     * popup is only dismissed, not rebuilt.
     */
    private void getExpericencePop()
    {
        if (null != experPop)
        {
            experPop.dismiss();
        }
        else
        {
            initExperPop();
        }
    }

    /**
     * Inflates the experience list, wraps it in a full-screen focusable popup and fills it with
     * five fixed rows.
     */
    private void initExperPop()
    {
        LayoutInflater layoutInflater = (LayoutInflater) this.getActivity()
                .getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the layout's root layout params are not applied; the PopupWindow
        // sets its own size instead.
        View exView = layoutInflater.inflate(R.layout.pop_expericence, null);
        // Focusable-in-touch-mode content, together with the focusable flag passed to the
        // PopupWindow constructor, lets the back-key listener below receive key events while the
        // popup is open.
        exView.setFocusable(true);
        exView.setFocusableInTouchMode(true);

        // 创建一个PopupWindow
        // 参数1:contentView 指定PopupWindow的内容
        // 参数2:width 指定PopupWindow的width
        // 参数3:height 指定PopupWindow的height
        experPop = new PopupWindow(exView, screenWidth, screenHeight, true);

        exView.setFocusable(true);

        // pop设置按键监听,此处实现监听back键
        exView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event)
            {
                // Consuming KEYCODE_BACK closes only the popup; returning false for other keys
                // leaves them to normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    experPop.dismiss();
                    return true;
                }
                return false;
            }
        });

        exView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch on the popup's content view closes it. Returning false lets the touch
                // continue, so a touch on a list row can still reach the list.
                if (null != experPop && experPop.isShowing())
                {
                    experPop.dismiss();
                }

                return false;
            }
        });
        // Each row is a map with a display "name" and a "value" code; only "name" is bound to the
        // row layout.
        List<Map<String, String>> exper = new ArrayList<Map<String, String>>();
        Map<String, String> experMap = new HashMap<String, String>();
        experMap.put("name", "全部经验");
        experMap.put("value", "0");
        exper.add(experMap);
        Map<String, String> experMap1 = new HashMap<String, String>();
        experMap1.put("name", "0-1年经验");
        experMap1.put("value", "1");
        exper.add(experMap1);
        Map<String, String> experMap2 = new HashMap<String, String>();
        experMap2.put("name", "1-3年经验");
        experMap2.put("value", "2");
        exper.add(experMap2);
        Map<String, String> experMap3 = new HashMap<String, String>();
        experMap3.put("name", "3-5年经验");
        experMap3.put("value", "3");
        exper.add(experMap3);
        Map<String, String> experMap4 = new HashMap<String, String>();
        experMap4.put("name", "5年以上经验");
        experMap4.put("value", "4");
        exper.add(experMap4);
        // SimpleAdapter copies each map's "name" into the itemExpericeName TextView of one row.
        SimpleAdapter experAdapter = new SimpleAdapter(getActivity(), exper,
                R.layout.beuatywork_optionexperice_item,
                new String[] { "name" },
                new int[] { R.id.itemExpericeName });

        ListView experListView = (ListView) exView.findViewById(R.id.lv_exper);

        experListView.setAdapter(experAdapter);
        experListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // getItemAtPosition returns the same map added to the list, so the unchecked cast
                // holds for this adapter.
                Map<String, String> param = (Map<String, String>) parent.getItemAtPosition(position);
                experTxt.setText(param.get("name"));
                experPop.dismiss();
            }
        });
    }

    /**
     * Same build-once-or-dismiss logic as getExpericencePop, applied to the salary popup.
     */
    private void getPayPop()
    {
        if (null != payPop)
        {
            payPop.dismiss();
        }
        else
        {
            initPayPop();
        }
    }

    /**
     * Builds the salary popup with six fixed ranges. It reuses the row layout and TextView id of
     * the experience list.
     */
    private void initPayPop()
    {
        LayoutInflater payInflater = (LayoutInflater) this.getActivity()
                .getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View payView = payInflater.inflate(R.layout.popright, null);
        payView.setFocusable(true);
        payView.setFocusableInTouchMode(true);
        payPop = new PopupWindow(payView, screenWidth, screenHeight, true);

        payView.setFocusable(true);
        List<Map<String, String>> mapp = new ArrayList<Map<String, String>>();
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("name", "全部薪资");
        map2.put("value", "0");
        mapp.add(map2);
        Map<String, String> map0 = new HashMap<String, String>();
        map0.put("name", "1000-3000元");
        map0.put("value", "1");
        mapp.add(map0);
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("name", "3000-5000元");
        map3.put("value", "2");
        mapp.add(map3);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("name", "5000-8000元");
        map1.put("value", "3");
        mapp.add(map1);
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("name", "8000-12000元");
        map4.put("value", "4");
        mapp.add(map4);
        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("name", "12000元以上");
        map5.put("value", "5");
        mapp.add(map5);

        // The row layout is shared with the other two popups, so a change to that layout affects
        // all three lists.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), mapp,
                R.layout.beuatywork_optionexperice_item,
                new String[] { "name" },
                new int[] { R.id.itemExpericeName });
        ListView moneyListView = (ListView) payView.findViewById(R.id.lv3);
        moneyListView.setAdapter(adapter);
        moneyListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                Map<String, String> param = (Map<String, String>) parent.getItemAtPosition(position);
                // Every "元" in the label is removed before display, e.g. "1000-3000元" becomes
                // "1000-3000" and "12000元以上" becomes "12000以上".
                String name = param.get("name").replace("元", "");
                payTxt.setText(name);
                payPop.dismiss();
            }
        });

        // pop设置按键监听,此处实现监听back键
        payView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event)
            {
                // Back closes the salary popup and consumes the key, as in the experience popup.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    payPop.dismiss();
                    return true;
                }
                return false;
            }
        });

        // pop触摸监听,用于空白时取消pop显示
        payView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The null and isShowing checks keep a touch on a popup that is already closed
                // from calling dismiss again.
                if (null != payPop && payPop.isShowing())
                {
                    payPop.dismiss();
                }

                return false;
            }
        });
    }

    /**
     * Build-once-or-dismiss for the position popup; initView calls it first of the three.
     */
    private void getpositionPop()
    {
        if (null != positionPop)
        {
            positionPop.dismiss();
        }
        else
        {
            initPositionPop();
        }
    }

    /**
     * Builds the position-category popup from the popleft layout with eight fixed entries, the
     * first meaning all positions.
     */
    private void initPositionPop()
    {
        LayoutInflater llayoutInflater = (LayoutInflater) this.getActivity()
                .getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View posView = llayoutInflater.inflate(R.layout.popleft, null);
        posView.setFocusable(true);
        posView.setFocusableInTouchMode(true);

        // 创建一个PopupWindow
        // 参数1:contentView 指定PopupWindow的内容
        // 参数2:width 指定PopupWindow的width
        // 参数3:height 指定PopupWindow的height
        positionPop = new PopupWindow(posView, screenWidth, screenHeight, true);

        posView.setFocusable(true);
        // Row values run from "0" to "7" in list order, so a row's position equals its value code.
        List<Map<String, String>> mapp = new ArrayList<Map<String, String>>();
        Map<String, String> map0 = new HashMap<String, String>();
        map0.put("name", "全部职位");
        map0.put("value", "0");
        mapp.add(map0);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("name", "美容美体类");
        map1.put("value", "1");
        mapp.add(map1);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("name", "美发发型类");
        map2.put("value", "2");
        mapp.add(map2);
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("name", "化妆造型");
        map3.put("value", "3");
        mapp.add(map3);
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("name", "养生保健类");
        map4.put("value", "4");
        mapp.add(map4);
        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("name", "绣纹美甲类");
        map5.put("value", "5");
        mapp.add(map5);
        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("name", "医疗整形类");
        map6.put("value", "6");
        mapp.add(map6);
        Map<String, String> map7 = new HashMap<String, String>();
        map7.put("name", "培训师");
        map7.put("value", "7");
        mapp.add(map7);

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), mapp,
                R.layout.beuatywork_optionexperice_item,
                new String[] { "name" },
                new int[] { R.id.itemExpericeName });
        ListView sortListView = (ListView) posView.findViewById(R.id.lv1);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // The full category name is shown unchanged in posTxt, unlike the salary labels,
                // which are trimmed.
                Map<String, String> param = (Map<String, String>) parent.getItemAtPosition(position);
                posTxt.setText(param.get("name"));
                positionPop.dismiss();
            }
        });

        // pop设置按键监听,此处实现监听back键
        posView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    positionPop.dismiss();
                    return true;
                }
                return false;
            }
        });

        // pop触摸监听,用于空白时取消pop显示
        posView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Same guarded dismiss-on-touch as the other two popups; returning false lets row
                // clicks still register.
                if (null != positionPop && positionPop.isShowing())
                {
                    positionPop.dismiss();
                }

                return false;
            }
        });
    }

    /**
     * Takes the current display size in pixels from the resources. The values are read once, so a
     * later configuration change does not resize popups already built.
     */
    private void initScreenWidth()
    {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // heightPixels is the usable display height, which may exclude system bars depending on
        // the device.
        screenHeight = dm.heightPixels; // 屏幕高度
        screenWidth = dm.widthPixels;// 屏幕宽度
    }

    /**
     * Dispatches by view id. City opens the city picker, each filter header shows its popup, and
     * include2 opens the detail screen.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txt_city:
                Intent intent1 = new Intent(getActivity(), CityActivity.class);
                startActivity(intent1);
                break;
            case R.id.all_position:
                // showAsDropDown places the popup's top-left corner at the bottom-left of the
                // tapped header. Because the popup is screen-sized, it extends past the bottom
                // edge and covers the rest of the screen below the header.
                positionPop.showAsDropDown(v);
                break;
            case R.id.all_pay:
                payPop.showAsDropDown(v);
                break;
            case R.id.all_expericence:
                experPop.showAsDropDown(v);
                break;
            case R.id.include2:
                // IntentUtil handles starting FindDetailActivity with a transition animation from
                // the host activity.
                IntentUtil.jumpActivityWithAnimation(this.getActivity(),
                        FindDetailActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Dismissing the popups when the view is torn down keeps them from staying attached to a
     * window whose content is gone. All three fields must be non-null here, which holds whenever
     * onCreateView completed.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        positionPop.dismiss();
        payPop.dismiss();
        experPop.dismiss();
    }

    /**
     * Required by PopupWindow.OnDismissListener. The shown code never registers this fragment as a
     * dismiss listener, so the empty body has no effect here.
     */
    @Override
    public void onDismiss()
    {

    }

}
