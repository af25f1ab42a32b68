/*
 * Builds the employer's own-profile screen and turns taps on its rows and icons into launches of
 * other activities. onCreateView inflates the layout, lets xUtils fill each @ViewInject field from
 * the view tree, and registers the fragment as the click listener of all eight injected views.
 * onClick then maps the tapped view's id to one activity class and starts it with no extras.
 * Adding a row means adding a field, a listener registration and a case together.
 */
package com.velnotia.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnotia.R;
import com.velnotia.activity.BossAttendActivity;
import com.velnotia.activity.BossEnveronmentActivity;
import com.velnotia.activity.BossMyBasicInfoActivity;
import com.velnotia.activity.BossMyCareTalentsActivity;
import com.velnotia.activity.BossMyPostPositionTwoActivity;
import com.velnotia.activity.PublicActivityActivity;
import com.velnotia.activity.PublicMyRedPaperActivity;
import com.velnotia.activity.PublicMySetActivity;

public class BossMyFragment extends Fragment implements View.OnClickListener
{
    /**
     * Filled by ViewUtils.inject in onCreateView. Each field stays null until then, and its id
     * must exist in fragment_my_business.
     */
    @ViewInject(R.id.ll_activity)
    LinearLayout ll_activity;
    @ViewInject(R.id.ll_redpaper)
    LinearLayout ll_redPaper;
    @ViewInject(R.id.img_edit)
    ImageView img_edit;
    @ViewInject(R.id.iv_set)
    ImageView iv_set;
    @ViewInject(R.id.rl_workexperience)
    RelativeLayout rl_workexperience;
    @ViewInject(R.id.rl_postposition)
    RelativeLayout rl_postposition;
    @ViewInject(R.id.rl_careposition)
    RelativeLayout rl_careposition;
    @ViewInject(R.id.rl_joinlearning)
    RelativeLayout rl_joinlearning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_my_business, container, false);
        // Must run before the listener calls below, which would otherwise dereference null fields.
        ViewUtils.inject(this, v);
        ll_redPaper.setOnClickListener(this);
        ll_activity.setOnClickListener(this);
        rl_postposition.setOnClickListener(this);
        rl_careposition.setOnClickListener(this);
        rl_joinlearning.setOnClickListener(this);
        iv_set.setOnClickListener(this);
        img_edit.setOnClickListener(this);
        rl_workexperience.setOnClickListener(this);
        return v;
    }

    /**
     * Only defers to the base class, so the injected fields still point at the old views after
     * this runs.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v)
    {
        // Switches on the id of the tapped view, so each case must match an id registered above.
        // Unmatched ids fall to default and do nothing.
        switch (v.getId())
        {
            case R.id.img_edit:
                // The hosting activity serves as the Intent's context.
                Intent editIntent = new Intent(getActivity(),
                        BossMyBasicInfoActivity.class);
                startActivity(editIntent);
                break;
            // The view injected as rl_workexperience opens BossEnveronmentActivity.
            case R.id.rl_workexperience:
                Intent experIntent = new Intent(getActivity(),
                        BossEnveronmentActivity.class);
                startActivity(experIntent);
                break;
            case R.id.iv_set:
                Intent setIntent = new Intent(getActivity(),
                        PublicMySetActivity.class);
                startActivity(setIntent);
                break;
            case R.id.ll_redpaper:
                Intent redIntent = new Intent(getActivity(),
                        PublicMyRedPaperActivity.class);
                startActivity(redIntent);
                break;
            case R.id.ll_activity:
                Intent activityIntent = new Intent(getActivity(),
                        PublicActivityActivity.class);
                startActivity(activityIntent);
                break;
            case R.id.rl_postposition:
                Intent postIntent = new Intent(getActivity(),
                        BossMyPostPositionTwoActivity.class);
                startActivity(postIntent);
                break;
            // The view injected as rl_careposition opens BossMyCareTalentsActivity.
            case R.id.rl_careposition:
                Intent careIntent = new Intent(getActivity(),
                        BossMyCareTalentsActivity.class);
                startActivity(careIntent);
                break;
            case R.id.rl_joinlearning:
                Intent joinIntent = new Intent(getActivity(),
                        BossAttendActivity.class);
                startActivity(joinIntent);
                break;
            default:
                break;
        }
    }
}
