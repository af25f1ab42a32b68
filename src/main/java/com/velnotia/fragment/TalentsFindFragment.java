/*
 * Shows a paged, filterable list of job postings or candidates, picking the search address from
 * the user type stored in MyApplication ("1" searches positions, "2" searches talents). Three
 * overlay panels (position category, salary, experience) open from a header bar; picking an entry
 * writes a filter field, resets to page 1 and calls getPosition("1"). Network calls go through
 * HttpUtil with a request code (1 top-level categories, 2 sub-categories, 3 search results), and
 * httpHandler fills the lists and adapters according to that code. pageNum is shared by the
 * refresh and load-more callbacks and the handler, which uses it to decide whether to replace or
 * append results. The city filter starts nationwide (cityid "0") and is changed through
 * CityActivity and onActivityResult.
 */
package com.velnotia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnotia.R;
import com.velnotia.activity.CityActivity;
import com.velnotia.activity.FindBossDetailActivity;
import com.velnotia.activity.FindDetailActivity;
import com.velnotia.adapter.InputNowPositionAdapter;
import com.velnotia.adapter.TalentsFindAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.common.MyApplication;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.velnotia.view.XListView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that owns the search filters and result paging; it is its own click listener for the
 * header tabs, the city label and the overlay backgrounds, and its own XListView refresh/load-more
 * listener.
 */
public class TalentsFindFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * 美业岗位Adapter
     */
    TalentsFindAdapter talentsFindAdapter;
    /**
     * 记录当前点了那一个option
     */
    private int state = 0;
    @ViewInject(R.id.lvPosition)
    XListView lvPosition;
    /**
     * Top-level category list inside the position panel, backed by superList whose index 0 is a
     * synthetic "all positions" row.
     */
    @ViewInject(R.id.listView)
    ListView listView;

    @ViewInject(R.id.tvHeadTitle)
    TextView tvHeadTitle;
    @ViewInject(R.id.positionOptionText)
    TextView positionOptionText;
    @ViewInject(R.id.moneyOptionText)
    TextView moneyOptionText;
    @ViewInject(R.id.experienceOptionText)
    TextView experienceOptionText;
    /**
     * Header tab that opens or closes the position panel llPotion; payOptionLin and
     * beautyWorkExperienceOptionLin do the same for the salary and experience panels.
     */
    @ViewInject(R.id.beautyWorkPositionOptionLin)
    RelativeLayout beautyWorkPositionOptionLin;
    @ViewInject(R.id.payOptionLin)
    RelativeLayout payOptionLin;
    @ViewInject(R.id.ivpositionOption)
    ImageView ivpositionOption;
    @ViewInject(R.id.ivmoneyOption)
    ImageView ivmoneyOption;
    @ViewInject(R.id.ivexperienceOption)
    ImageView ivexperienceOption;
    @ViewInject(R.id.beautyWorkExperienceOptionLin)
    RelativeLayout beautyWorkExperienceOptionLin;
    @ViewInject(R.id.txt_city)
    TextView txt_city;
    /**
     * Hint image shown instead of results; handler sets it to a system-error or no-results
     * background and hides it when a page arrives.
     */
    @ViewInject(R.id.ivTs)
    ImageView ivTs;


    /**
     * Overlay panels for salary, position and experience; tapping a panel's own background hides
     * it through onClick.
     */
    @ViewInject(R.id.llXz)
    RelativeLayout llXz;
    @ViewInject(R.id.llPotion)
    RelativeLayout llPotion;
    @ViewInject(R.id.llJy)
    RelativeLayout llJy;
    /**
     * Second-level list in the position panel; its click handler reads subList, listXz or listJy
     * depending on state, so state must be set by the matching tab before a row is tapped.
     */
    @ViewInject(R.id.listViewSub)
    ListView listViewSub;
    @ViewInject(R.id.listViewXz)
    ListView listViewXz;
    @ViewInject(R.id.listViewJy)
    ListView listViewJy;

    private RelativeLayout rl_item;
    /**
     * Rows shown by talentsFindAdapter; page 1 replaces this reference with the reply's list and
     * later pages append to it, so the adapter's list field is reassigned after each reply.
     */
    List<Map<String, String>> listTalents;
    List<Map<String, String>> subList;
    List<Map<String, String>> listXz;
    List<Map<String, String>> listJy;
    /**
     * Top-level categories; rebuilt on each reply with code 1, always starting with the synthetic
     * "全部职位" row so list positions equal indices here.
     */
    ArrayList<Map<String, String>> superList;


    /**
     * Filter values sent by getPosition; an empty string means the key is left out of the request.
     * zipositionId, when set, takes precedence over positionId as the positionclass value.
     */
    String positionId = "";
    String zipositionId = "";
    String positionName = "";
    /**
     * City filter; "0" is used for nationwide, set at start and whenever the server reports an
     * empty city name.
     */
    String cityid = "";
    String positionclass = "";
    String salary = "";
    String experience = "";


    /**
     * Page number of the latest search request; 1 means the next reply replaces the list rather
     * than extending it.
     */
    int pageNum = 1;
    int pager = 0;

    /**
     * Position of the last picked sub-list row, or -1 when a top-level pick cleared it; static, so
     * it is shared by every instance of this fragment.
     */
    public static int selectedIndex = -1;

    /**
     * Title views currently highlighted in the sub, salary and experience lists, kept so the next
     * pick can reset the old one to grey; static like selectedIndex.
     */
    public static TextView vSelect;
    public static TextView xzSelect;
    public static TextView jySelect;

    /**
     * Inflates the layout, injects views, binds the result adapter to listTalents and wires
     * listeners, then starts loading. superList and subList are created before getsuper so handler
     * case 1 and 2 can clear them when replies arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_find_talents, container, false);
        ViewUtils.inject(this, v);
        listTalents = new ArrayList<Map<String, String>>();
        talentsFindAdapter = new TalentsFindAdapter(getActivity(), listTalents);
        lvPosition.setAdapter(talentsFindAdapter);
        beautyWorkPositionOptionLin.setOnClickListener(this);
        payOptionLin.setOnClickListener(this);
        beautyWorkExperienceOptionLin.setOnClickListener(this);
        txt_city.setOnClickListener(this);

        superList = new ArrayList<Map<String, String>>();
        subList = new ArrayList<Map<String, String>>();

        // Must come after ViewUtils.inject, since it attaches listeners to the injected list
        // views.
        onItemClick();

        lvPosition.setPullRefreshEnable(true);
        lvPosition.setPullLoadEnable(true);
        lvPosition.setXListViewListener(this);

        llPotion.setOnClickListener(this);
        llJy.setOnClickListener(this);
        llXz.setOnClickListener(this);

        // User type "1" gets the work-listing title, any other value the talent title; the same
        // test chooses the detail screen and search address elsewhere.
        if (((MyApplication) (getActivity().getApplication())).getUsertype().equals("1")) {
            tvHeadTitle.setText("美业工作");
        } else {
            tvHeadTitle.setText("美业人才");
        }
        // The salary and experience lists are built locally and bound at once; getsuper fetches
        // categories asynchronously, and cityname sets the nationwide city and fires the first
        // page-1 search.
        allXz();
        allJy();
        getsuper();
        cityname();
        return v;
    }

    /**
     * Wires the four list click handlers: top-level categories, the shared sub list, salary,
     * experience, and the result list that opens a detail screen.
     */
    private void onItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Any top-level pick clears the remembered sub-list row.
                selectedIndex = -1;
                // Row 0 is the synthetic "all positions" entry: both category ids are cleared, the
                // panel closes, the sub list is emptied and a page-1 search starts right away.
                if (position == 0) {
                    llPotion.setVisibility(View.GONE);
                    pageNum = 1;
                    positionId = "";
                    zipositionId = "";
                    positionOptionText.setText("全部职位");
                    getPosition("1");
                    listViewSub.setAdapter(null);
                } else {
                    // Other rows only store the chosen category and request its sub-categories
                    // (reply code 2); the search waits until a sub row is tapped.
                    if (superList.size() > 0) {
                        // ids arrive as decimal strings such as "3.0"; keep only the integer part
                        Object inputId = superList.get(position).get("id");
                        final String intPart = inputId.toString().substring(0, inputId.toString().indexOf("."));
                        // Example: id "12.0" gives intPart "12", which parses to 12 and becomes ID
                        // "12".
                        String ID = "" + Integer.parseInt(intPart);
                        positionId = ID;
                        // Kept so picking the sub list's "全部" row can show the parent category's
                        // name in the header.
                        positionName = superList.get(position).get("name");
                        getsub(ID);
                    }
                    listViewSub.setVisibility(View.VISIBLE);
                    positionOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivpositionOption.setImageResource(R.mipmap.zuangxiang);
                    moneyOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivmoneyOption.setImageResource(R.mipmap.zuangxiang);
                    ivexperienceOption.setImageResource(R.mipmap.zuangxiang);
                    experienceOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                }
            }
        });

        listViewSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // state tells which tab was opened last: 2 position, 3 salary, 4 experience; each
                // branch reads its own backing list at the tapped position.
                if (state == 2) {
                    Object inputId = subList.get(position).get("id");
                    final String intPart = inputId.toString().substring(0, inputId.toString().indexOf("."));
                    String ID = "" + Integer.parseInt(intPart);
                    // "-1" is the synthetic "全部" row added by handler case 2: the header shows the
                    // parent name and zipositionId is cleared so getPosition falls back to
                    // positionId.
                    if (ID.equals("-1")) {
                        positionOptionText.setText(positionName);
                        zipositionId = "";
                    } else {
                        positionOptionText.setText(subList.get(position).get("name"));
                        zipositionId = ID;
                    }
                } else if (state == 3) {
                    Object inputId = listXz.get(position).get("id");
                    final String intPart = inputId.toString().substring(0, inputId.toString().indexOf("."));
                    String ID = "" + Integer.parseInt(intPart);
                    // "-1" is the "all" row, mapped to an empty string so getPosition omits the
                    // key; e.g. "3.0" gives salary "3".
                    if (!ID.equals("-1")) {
                        salary = ID;
                    } else {
                        salary = "";
                    }
                    moneyOptionText.setText(listXz.get(position).get("name"));
                } else if (state == 4) {
                    Object inputId = listJy.get(position).get("id");
                    final String intPart = inputId.toString().substring(0, inputId.toString().indexOf("."));
                    String ID = "" + Integer.parseInt(intPart);
                    if (!ID.equals("-1")) {
                        experience = ID;
                    } else {
                        experience = "";
                    }
                    experienceOptionText.setText(listJy.get(position).get("name"));
                }

                // With no earlier pick stored, the first visible row's title (getChildAt(0), the
                // top child on screen) is reset to grey before the tapped row is highlighted;
                // afterwards the previously picked title is reset instead.
                if (vSelect == null) {
                    vSelect = (TextView) view.findViewById(R.id.tvTitle);
                    TextView v = (TextView) adapterView.getChildAt(0).findViewById(R.id.tvTitle);
                    v.setTextColor(Color.parseColor("#575C64"));
                    vSelect.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                } else {
                    vSelect.setTextColor(Color.parseColor("#575C64"));
                    vSelect = (TextView) view.findViewById(R.id.tvTitle);
                    vSelect.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                }

                // A changed filter restarts paging at page 1; selectedIndex records which row was
                // picked.
                pageNum = 1;
                selectedIndex = position;
                getPosition("1");
                // Closes the position panel and returns all three tabs to their normal colour and
                // icon.
                llPotion.setVisibility(View.GONE);
                positionOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                ivpositionOption.setImageResource(R.mipmap.zuangxiang);
                moneyOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                ivmoneyOption.setImageResource(R.mipmap.zuangxiang);
                ivexperienceOption.setImageResource(R.mipmap.zuangxiang);
                experienceOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
            }
        });

        // Salary panel handler: same id mapping as the state 3 branch above, then highlight,
        // header text, panel close and a page-1 search.
        listViewXz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Object inputId = listXz.get(position).get("id");
                final String intPart = inputId.toString().substring(0, inputId.toString().indexOf("."));
                String ID = "" + Integer.parseInt(intPart);
                if (!ID.equals("-1")) {
                    salary = ID;
                } else {
                    salary = "";
                }

                // Same highlight bookkeeping as vSelect, kept separately so each list remembers
                // its own picked row.
                if (xzSelect == null) {
                    xzSelect = (TextView) view.findViewById(R.id.tvTitle);
                    TextView v = (TextView) adapterView.getChildAt(0).findViewById(R.id.tvTitle);
                    v.setTextColor(Color.parseColor("#575C64"));
                    xzSelect.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                } else {
                    xzSelect.setTextColor(Color.parseColor("#575C64"));
                    xzSelect = (TextView) view.findViewById(R.id.tvTitle);
                    xzSelect.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                }
                moneyOptionText.setText(listXz.get(position).get("name"));
                llXz.setVisibility(View.GONE);
                positionOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                ivpositionOption.setImageResource(R.mipmap.zuangxiang);
                moneyOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                ivmoneyOption.setImageResource(R.mipmap.zuangxiang);
                ivexperienceOption.setImageResource(R.mipmap.zuangxiang);
                experienceOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                pageNum = 1;
                getPosition("1");
            }
        });

        // Experience panel handler, mirroring the salary one with listJy, experience and jySelect.
        listViewJy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Object inputId = listJy.get(position).get("id");
                final String intPart = inputId.toString().substring(0, inputId.toString().indexOf("."));
                String ID = "" + Integer.parseInt(intPart);
                if (!ID.equals("-1")) {
                    experience = ID;
                } else {
                    experience = "";
                }

                if (jySelect == null) {
                    jySelect = (TextView) view.findViewById(R.id.tvTitle);
                    TextView v = (TextView) adapterView.getChildAt(0).findViewById(R.id.tvTitle);
                    v.setTextColor(Color.parseColor("#575C64"));
                    jySelect.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                } else {
                    jySelect.setTextColor(Color.parseColor("#575C64"));
                    jySelect = (TextView) view.findViewById(R.id.tvTitle);
                    jySelect.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                }
                llJy.setVisibility(View.GONE);
                experienceOptionText.setText(listJy.get(position).get("name"));
                positionOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                ivpositionOption.setImageResource(R.mipmap.zuangxiang);
                moneyOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                ivmoneyOption.setImageResource(R.mipmap.zuangxiang);
                ivexperienceOption.setImageResource(R.mipmap.zuangxiang);
                experienceOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                pageNum = 1;
                getPosition("1");


            }
        });


        // Opens the detail screen for a result; the boss-side screen for user type "1", the other
        // one otherwise.
        lvPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (((MyApplication) (getActivity().getApplication())).getUsertype().equals("1")) {
                    intent = new Intent(getActivity(), FindBossDetailActivity.class);
                } else {
                    intent = new Intent(getActivity(), FindDetailActivity.class);
                }
                // The tapped position is one more than the listTalents index, so row 1 reads entry
                // 0; ids like "25.0" are sent as "25".
                intent.putExtra("id", String.valueOf(listTalents.get(position - 1).get("id")).replace(".0", ""));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the top-level category list with an empty parameter; the reply reaches httpHandler
     * with what = 1. The TypeToken tells HttpUtil to parse the reply into ApiModel.
     */
    private void getsuper() {
        String url = ApiConfig.positionclassSuper;
        Type type = new TypeToken<ApiModel>() {
        }.getType();
        HttpUtil httpUtil = new HttpUtil<List<Map<String, String>>>(getActivity(), httpHandler, type,
                HttpUtil.POST, url, MyApplication.getParam(""), 1, false);
        httpUtil.start();
    }

    /**
     * Requests the children of one category by sending {"parentid": id}; the reply arrives with
     * what = 2 and replaces subList.
     */
    private void getsub(String postionid) {
        String url = ApiConfig.positionclassSub;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parentid", postionid);
        Type type = new TypeToken<ApiModel>() {
        }.getType();
        HttpUtil httpUtil = new HttpUtil<List<Map<String, String>>>(getActivity(), httpHandler, type,
                HttpUtil.POST, url, MyApplication.getParam(jsonObject.toJSONString()), 2, false);
        httpUtil.start();
    }

    /**
     * Builds the fixed salary choices. Ids are decimal strings such as "2.0" so the listeners'
     * cut-at-the-dot parsing works for them as for server data; "-1.0" is the "all salaries" row.
     */
    private void allXz() {
        listXz = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", "-1.0");
        map.put("name", "全部薪资");
        listXz.add(map);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("id", "1.0");
        map1.put("name", "1000-3000");
        listXz.add(map1);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("id", "2.0");
        map2.put("name", "3000-5000");
        listXz.add(map2);
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("id", "3.0");
        map3.put("name", "5000-8000");
        listXz.add(map3);
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("id", "4.0");
        map4.put("name", "8000-12000");
        listXz.add(map4);
        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("id", "5.0");
        map5.put("name", "12000以上");
        listXz.add(map5);
        InputNowPositionAdapter adapter1 = new InputNowPositionAdapter(getActivity(), listXz, 1);
        listViewXz.setAdapter(adapter1);
    }

    /**
     * Builds the fixed experience choices in the same id format, with "-1.0" meaning any
     * experience.
     */
    private void allJy() {
        listJy = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", "-1.0");
        map.put("name", "全部经验");
        listJy.add(map);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("id", "1.0");
        map1.put("name", "0-1年");
        listJy.add(map1);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("id", "2.0");
        map2.put("name", "1-3年");
        listJy.add(map2);
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("id", "3.0");
        map3.put("name", "3-5年");
        listJy.add(map3);
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("id", "4.0");
        map4.put("name", "5年以上");
        listJy.add(map4);
        InputNowPositionAdapter adapter1 = new InputNowPositionAdapter(getActivity(), listJy, 1);
        listViewJy.setAdapter(adapter1);
    }

    /**
     * Starts with the nationwide city and runs the first page-1 search.
     */
    private void cityname() {
        cityid = "0";
        txt_city.setText("全国");
        getPosition("1");
    }

    /**
     * Wraps a JSON text as {"request":...}; non-empty input is URL-encoded in UTF-8, so {"a":1}
     * becomes the encoded form of {"request":{"a":1}}. Empty input gives the unencoded text
     * {"request":}, and an encoding failure returns null.
     */
    public String getParam(String param) {
        String temp = null;
        String resultData = "";
        if (param.equals("")) {
            temp = "{\"request\":" + param + "}";
        } else {
            try {
                resultData = "{\"request\":" + param + "}";
                temp = URLEncoder.encode(resultData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Builds the search request from the current filters, leaving out empty ones, and posts it
     * with request code 3. The handler decides between replace and append using pageNum, not
     * pagenow, so callers must set pageNum to match the page they ask for.
     */
    private void getPosition(String pagenow) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", ((MyApplication) (getActivity().getApplication())).getUid());
        jsonObject.put("usertype", ((MyApplication) (getActivity().getApplication())).getUsertype());
        if (!cityid.equals("")) {
            jsonObject.put("cityid", cityid);
        }
        // The sub-category id wins over the top-level id; with both empty no positionclass is
        // sent. Example: cityid "0", positionId "4", zipositionId "", salary "2" gives cityid "0",
        // positionclass "4", salary "2", pagenow "1", pagesize "15".
        if (zipositionId.equals("")) {
            if (!positionId.equals("")) {
                jsonObject.put("positionclass", positionId);
            }
        } else {
            jsonObject.put("positionclass", zipositionId);
        }
        if (!salary.equals("")) {
            jsonObject.put("salary", salary);
        }
        if (!experience.equals("")) {
            jsonObject.put("experience", experience);
        }
        jsonObject.put("pagenow", pagenow);
        // Page size 15 matches the "fewer than 15 rows" last-page test in handler case 3.
        jsonObject.put("pagesize", "15");

        Type type = new TypeToken<ApiModel>() {
        }.getType();
        String url = "";
        // User type "1" searches positions and "2" searches talents; any other value leaves the
        // address empty.
        if (((MyApplication) (getActivity().getApplication())).getUsertype().equals("1")) {
            url = ApiConfig.positionsearch;
        } else if (((MyApplication) (getActivity().getApplication())).getUsertype().equals("2")) {
            url = ApiConfig.talentsearch;
        }
        HttpUtil httpUtil = new HttpUtil<List<Map<String, String>>>(getActivity(), httpHandler, type,
                HttpUtil.POST, url, MyApplication.getParam(jsonObject.toJSONString()), 3, false);
        httpUtil.start();
    }


    /**
     * Receives every HttpUtil reply for this fragment and dispatches on msg.what: 500000 carries
     * an error text in msg.obj, the other codes carry a parsed ApiModel.
     */
    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 500000:
                    // Error texts are matched by content: a system failure shows the system image;
                    // "last page" shows the no-results image and empties the adapter only when it
                    // was a page-1 search, and in every case turns off load-more.
                    if (msg.obj.toString().contains("系统")) {
                        ivTs.setVisibility(View.VISIBLE);
                        ivTs.setBackgroundResource(R.mipmap.bg_system);
                    } else if (msg.obj.toString().contains("最后一页")) {
                        if (pageNum == 1) {
                            ivTs.setVisibility(View.VISIBLE);
                            ivTs.setBackgroundResource(R.mipmap.bg_searno);
                            talentsFindAdapter.list = null;
                            talentsFindAdapter.notifyDataSetChanged();
                        }
                        lvPosition.setPullLoadEnable(false);
                    } else if (msg.obj.toString().equals("省份或者城市名称为空")) {
                        cityid = "0";
                        txt_city.setText("全国");
                        getPosition("1");
                    }
                    break;
                case 1:
                    ApiModel am1 = (ApiModel) msg.obj;
                    // Rebuilds the category list with the synthetic "全部职位" row first, so listView
                    // position 0 is always the "all" choice.
                    superList.clear();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", "-1.0");
                    map.put("name", "全部职位");
                    map.put("parentid", "-1");
                    map.put("sortid", "-1");
                    superList.add(map);
                    if (am1.data != null) {
                        superList.addAll((ArrayList<Map<String, String>>) am1.data);
                    }
                    // Presets positionName to the first real category's name.
                    if (superList.size() > 1) {
                        Object inputId = superList.get(1).get("id");
                        final String intPart = inputId.toString().substring(0, inputId.toString().indexOf("."));
                        String ID = "" + Integer.parseInt(intPart);
                        positionName = superList.get(1).get("name");
                        superList.get(1).get("id");
                    }

                    InputNowPositionAdapter adapter = new InputNowPositionAdapter(getActivity(), superList, 2);
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    // The sub list also gets a synthetic first row, whose id "-1.0" the sub-list
                    // handler parses to -1 and treats as "whole category".
                    subList.clear();
                    ApiModel am2 = (ApiModel) msg.obj;
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("id", "-1.0");
                    map2.put("name", "全部");
                    map2.put("parentid", "-1");
                    map2.put("sortid", "-1");
                    subList.add(map2);
                    subList.addAll((ArrayList<Map<String, String>>) am2.data);
                    InputNowPositionAdapter adapter2 = new InputNowPositionAdapter(getActivity(), subList, 6);
                    listViewSub.setAdapter(adapter2);
                    break;
                case 3:
                    // A successful page hides the hint image and re-enables load-more, which a
                    // previous last page may have turned off.
                    ivTs.setVisibility(View.GONE);
                    lvPosition.setPullLoadEnable(true);
                    ApiModel am3 = (ApiModel) msg.obj;
                    // Page 1 empties the old list, which the adapter also points to, and then
                    // takes the reply's list as listTalents; later pages append to the current
                    // list.
                    if (pageNum == 1) {
                        listTalents.clear();
                        listTalents = (List<Map<String, String>>) am3.data;
                    } else {
                        listTalents.addAll((List<Map<String, String>>) am3.data);
                    }
                    // Reassigned because page 1 may have replaced the listTalents object.
                    TalentsFindFragment.this.talentsFindAdapter.list = listTalents;
                    TalentsFindFragment.this.talentsFindAdapter.notifyDataSetChanged();
                    // Fewer than 15 rows means no further pages: a reply of 9 rows turns load-more
                    // off, one of 15 leaves it on.
                    if (((List<Map<String, String>>) am3.data).size() < 15) {
                        lvPosition.setPullLoadEnable(false);
                    }
                    break;
                case 4:
                    // Takes the first entry of the reply as the current city, shows its name and
                    // searches page 1.
                    ApiModel am4 = (ApiModel) msg.obj;
                    List<Map<String, String>> list4 = (List<Map<String, String>>) am4.data;
                    cityid = String.valueOf(list4.get(0).get("id")).replace(".0", "");
                    txt_city.setText(String.valueOf(list4.get(0).get("name")));
                    getPosition("1");
                    break;
            }
        }
    };


    /**
     * Handles the header tabs, the city label and taps on the overlay backgrounds.
     */
    @Override
    public void onClick(View view) {
        // Computed before the switch so they describe the panels as they were before this click.
        boolean salaryExist = llXz != null && llXz.getVisibility() == View.VISIBLE;
        boolean potionExist = llPotion != null && llPotion.getVisibility() == View.VISIBLE;
        boolean jyExist = llJy != null && llJy.getVisibility() == View.VISIBLE;

        switch (view.getId()) {
            // Opens city selection with the current name; request code 1 is matched in
            // onActivityResult.
            case R.id.txt_city:
                Intent i = new Intent(getActivity(), CityActivity.class);
                i.putExtra("cityName", txt_city.getText());
                startActivityForResult(i, 1);
                break;
            case R.id.llXz:
                llXz.setVisibility(View.GONE);
                break;
            case R.id.llPotion:
                llPotion.setVisibility(View.GONE);
                break;
            case R.id.llJy:
                llJy.setVisibility(View.GONE);
                break;
            case R.id.beautyWorkPositionOptionLin:
                // Tapping the position tab while its panel is open and was the last one opened
                // closes it and resets all tabs; otherwise it opens this panel, closes the other
                // two and highlights this tab with the other arrow icon.
                if (potionExist & (state == 2)) {
                    llPotion.setVisibility(View.GONE);
                    positionOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivpositionOption.setImageResource(R.mipmap.zuangxiang);
                    moneyOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivmoneyOption.setImageResource(R.mipmap.zuangxiang);
                    ivexperienceOption.setImageResource(R.mipmap.zuangxiang);
                    experienceOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                } else {
                    llPotion.setVisibility(View.VISIBLE);
                    llXz.setVisibility(View.GONE);
                    llJy.setVisibility(View.GONE);
                    positionOptionText.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                    ivpositionOption.setImageResource(R.mipmap.fanxiang);
                    moneyOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivmoneyOption.setImageResource(R.mipmap.zuangxiang);
                    ivexperienceOption.setImageResource(R.mipmap.zuangxiang);
                    experienceOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                }
                // Recorded after either branch so the next tab click and the sub-list handler know
                // which panel was used last.
                state = 2;
                break;
            case R.id.payOptionLin:
                // Same open/close toggle for the salary panel, tracked as state 3.
                if (salaryExist & (state == 3)) {
                    llXz.setVisibility(View.GONE);
                    positionOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivpositionOption.setImageResource(R.mipmap.zuangxiang);
                    moneyOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivmoneyOption.setImageResource(R.mipmap.zuangxiang);
                    ivexperienceOption.setImageResource(R.mipmap.zuangxiang);
                    experienceOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                } else {
                    llXz.setVisibility(View.VISIBLE);
                    llPotion.setVisibility(View.GONE);
                    llJy.setVisibility(View.GONE);
                    positionOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivpositionOption.setImageResource(R.mipmap.zuangxiang);
                    moneyOptionText.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                    ivmoneyOption.setImageResource(R.mipmap.fanxiang);
                    ivexperienceOption.setImageResource(R.mipmap.zuangxiang);
                    experienceOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                }
                state = 3;
                break;
            case R.id.beautyWorkExperienceOptionLin:
                // Same open/close toggle for the experience panel, tracked as state 4.
                if (jyExist & (state == 4)) {
                    llJy.setVisibility(View.GONE);
                    positionOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivpositionOption.setImageResource(R.mipmap.zuangxiang);
                    moneyOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivmoneyOption.setImageResource(R.mipmap.zuangxiang);
                    ivexperienceOption.setImageResource(R.mipmap.zuangxiang);
                    experienceOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                } else {
                    llPotion.setVisibility(View.GONE);
                    llJy.setVisibility(View.VISIBLE);
                    llXz.setVisibility(View.GONE);
                    positionOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivpositionOption.setImageResource(R.mipmap.zuangxiang);
                    moneyOptionText.setTextColor(getResources().getColor(R.color.actionBarText));
                    ivmoneyOption.setImageResource(R.mipmap.zuangxiang);
                    ivexperienceOption.setImageResource(R.mipmap.fanxiang);
                    experienceOptionText.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                }
                state = 4;
                break;
        }
    }

    /**
     * Applies the city chosen in CityActivity: a missing result or the name "定位失败" leaves the
     * current city unchanged; otherwise the id and name are stored and paging restarts at page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    if (!data.getStringExtra("name").equals("定位失败")) {
                        cityid = data.getStringExtra("id");
                        txt_city.setText(data.getStringExtra("name"));
                        pageNum = 1;
                        getPosition("1");
                    }
                }
                break;
        }
    }

    /**
     * Pull-to-refresh reloads page 1. stopRefresh is called right after the request starts, so the
     * indicator closes before the reply arrives.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        pager = 0;
        getPosition("1");
        lvPosition.stopRefresh();
    }

    /**
     * Increments pageNum before requesting, so the reply is appended; e.g. pageNum 1 becomes 2 and
     * pagenow "2" is sent.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        pager = 1;
        getPosition(pageNum + "");
        lvPosition.stopLoadMore();
    }
}
