/*
 * Fills a list of member résumé rows, one inflated beauty_talents_listitem view per
 * MemberPosition, with photo, name, experience, expected wage, date, district and position. The
 * photo is first looked up in AsyncImageLoader's cache; otherwise showImage shows a default avatar
 * and asks the loader to download it. A row's Label string decides its layout. Comma-separated
 * labels become chips in a FlowLayout and the photo goes in photoImageView, while a row without
 * labels hides that view and uses photoImageView2.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.apiResult.PositionModel;
import com.velnotia.common.AsyncImageLoader;
import com.velnotia.util.DateTimeUtil;
import com.velnotia.view.FlowLayout;

import java.util.List;

/**
 * 搜索 人才
 * 
 */
public class BeautyTalentsAdapter extends BaseAdapter {
	/**
	 * Backing list, not copied, so changes to the caller's list show up after the adapter is
	 * refreshed.
	 */
	private List<PositionModel.MemberPosition> models;
	private Context currContext;
	private AsyncImageLoader asyncImageLoader;

	public BeautyTalentsAdapter(Context context, List<PositionModel.MemberPosition> models) {
		this.currContext = context;
		this.models = models;
		// One loader per adapter, shared by every row for both cache lookups and downloads.
		asyncImageLoader = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each row starts with
		// an empty FlowLayout and the images as the layout defines them.
		convertView = LayoutInflater.from(currContext).inflate(R.layout.beauty_talents_listitem, null);
		if (convertView != null) {
			PositionModel.MemberPosition item = models.get(position);

			ImageView photoImageView = (ImageView) convertView.findViewById(R.id.photoImageView);
			ImageView photoImageView2 = (ImageView) convertView.findViewById(R.id.photoImageView2);
			// A null or empty Label selects the second image slot below; any non-empty value, even
			// a lone comma, takes this branch.
			if (item.Label != null && item.Label.length() > 0) {
				bindLabelTextView(convertView, item.Label); // 绑定标签值
				// The cache key is Photo with every non-word character removed, e.g. "img/12.jpg"
				// becomes "img12jpg"; Photo must not be null here.
				Bitmap bitmap = asyncImageLoader.showCacheBitmap(item.Photo.replaceAll("[^\\w]", ""));
				if (bitmap != null) {
					photoImageView.setImageBitmap(bitmap);
				} else {
					showImage(photoImageView, item.Photo);
				}
				// The member id, parsed as an Integer, is stored on whichever image view is shown.
				photoImageView.setTag(Integer.valueOf(item.MemId));
			} else {
				// Rows without labels swap which image view is visible, so the photo sits in
				// photoImageView2.
				photoImageView.setVisibility(View.GONE);
				photoImageView2.setVisibility(View.VISIBLE);
				Bitmap bitmap = asyncImageLoader.showCacheBitmap(item.Photo.replaceAll("[^\\w]", ""));
				if (bitmap != null) {
					photoImageView2.setImageBitmap(bitmap);
				} else {
					showImage(photoImageView2, item.Photo);
				}
				photoImageView2.setTag(Integer.valueOf(item.MemId));
			}

			TextView nameText = (TextView) convertView.findViewById(R.id.geniusNameText);
			TextView workExperienceText = (TextView) convertView.findViewById(R.id.workExperienceText);
			TextView moneyText = (TextView) convertView.findViewById(R.id.moneyText);
			TextView riQiText = (TextView) convertView.findViewById(R.id.riQiText);
			TextView workPlaceText = (TextView) convertView.findViewById(R.id.workPlaceText);
			TextView geniusPositionText = (TextView) convertView.findViewById(R.id.geniusPositionText);
			// 绑定到到控件
			nameText.setText(item.name);// 姓名
			// WorkingAge and Wage are concatenated as-is, e.g. 3 and 5000 give "3年" and "5000元".
			workExperienceText.setText(item.WorkingAge + "年");// 工作经验
			moneyText.setText(item.Wage + "元");// 期望薪资
			riQiText.setText(DateTimeUtil.getLocalDateToString(item.CreateTime));// 日期
			workPlaceText.setText(item.DistrictName);// 区域
			geniusPositionText.setText(item.PositionName);// 职位
		}
		return convertView;
	}

	/**
	 * 下载图片
	 */
	private void showImage(final ImageView mImageView, String mImageUrl) {
		// If downloadImage hands back a bitmap right away it is used below; the listener sets any
		// bitmap it is given later, skipping null ones.
		Bitmap bitmap = asyncImageLoader.downloadImage(mImageUrl, new AsyncImageLoader.onImageLoaderListener() {
			@Override
			public void onImageLoader(Bitmap bitmap, String url) {
				if (mImageView != null && bitmap != null) {
					mImageView.setImageBitmap(bitmap);
				}
			}
		});

		if (bitmap != null) {
			mImageView.setImageBitmap(bitmap);
		} else {
			// With no bitmap yet, the touxiang drawable stands in until the listener replaces it.
			mImageView.setImageDrawable(currContext.getResources().getDrawable(R.drawable.touxiang));
		}
	}

	/**
	 * flowlayout试图
	 * 
	 * @param convertView
	 */
	private void bindLabelTextView(View convertView, String label) {
		FlowLayout mFlowLayout = (FlowLayout) convertView.findViewById(R.id.itemLabelflowlayout);
		// Clears any chips already in the FlowLayout before adding new ones.
		mFlowLayout.removeAllViews();
		// Each comma-separated piece becomes one chip, e.g. "耐心,细致" gives two; "a,,b" gives an
		// empty middle chip, while trailing empty pieces are dropped by split.
		String[] labels = label.split(",");

		LayoutInflater mInflater = LayoutInflater.from(currContext);
		for (int i = 0; i < labels.length; i++) {
			TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
			tv.setText(labels[i]);
			tv.setTextSize(12);
			tv.setTextColor(Color.WHITE);
			// Chips start selected, and the click handler only sets selected again, so a chip is
			// never deselected here.
			tv.setSelected(true);
			tv.setPadding(15, 3, 15, 8);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setSelected(true);
				}
			});
			mFlowLayout.addView(tv);
		}
	}

}
