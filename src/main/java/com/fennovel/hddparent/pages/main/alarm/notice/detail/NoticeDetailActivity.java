/*
 * Shows one homework item or notice passed in through the launching Intent, with no network call
 * of its own. initTitleBar reads the Intent extras into isHomework and noticeBean and picks the
 * title. processLogic then calls fillNoticeDetail, which copies the bean's fields into the bound
 * text views and the image list. The homework flag decides whether the course gets its own row or
 * shares the publisher row with the teacher. The presenter adds no behaviour.
 */
package com.fennovel.hddparent.pages.main.alarm.notice.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.view.ImageListLayout;

import java.util.Arrays;
import java.util.List;

public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter> implements INoticeDetailView {

	@BindView(R.id.tv_notice_detail_time)
	public AppCompatTextView tvNoticeDetailTime;

	@BindView(R.id.tv_notice_detail_title)
	public AppCompatTextView tvNoticeDetailTitle;

	@BindView(R.id.tv_notice_detail_publisher)
	public AppCompatTextView tvNoticeDetailPublisher;

	@BindView(R.id.tv_notice_detail_teach)
	public AppCompatTextView tvNoticeDetailTeach;

	@BindView(R.id.tv_notice_detail_class)
	public AppCompatTextView tvNoticeDetailClass;

	@BindView(R.id.tv_notice_detail_content)
	public AppCompatTextView tvNoticeDetailContent;

	@BindView(R.id.ill_notice_detail_list)
	public ImageListLayout illNoticeList;

	/**
	 * Defaults to true when the extra is absent, so a caller opening a notice must pass false
	 * explicitly.
	 */
	public boolean isHomework;
	/**
	 * Read from the Intent in initTitleBar; fillNoticeDetail dereferences it, so it must be set
	 * before processLogic runs.
	 */
	public NoticeBean noticeBean;

	public final void fillNoticeDetail() {
		String title = noticeBean.getTitle();
		tvNoticeDetailTitle.setText(title);

		String courseName = noticeBean.getCourseName();
		String teacherName = noticeBean.getTeacherName();
		// Homework puts the course in its own row and the teacher in the publisher row; a notice
		// hides the course row and combines both values in the publisher row.
		if (isHomework) {
			if (tvNoticeDetailTeach.getVisibility() == View.GONE) {
				tvNoticeDetailTeach.setVisibility(View.VISIBLE);
			}
			tvNoticeDetailTeach.setText(courseName);
			tvNoticeDetailPublisher.setText(teacherName);
		} else {
			if (tvNoticeDetailTeach.getVisibility() == View.VISIBLE) {
				tvNoticeDetailTeach.setVisibility(View.GONE);
			}
			// %S upper-cases its argument, so teacher Li with course math renders as Li（MATH）,
			// with full-width brackets from the format string.
			tvNoticeDetailPublisher.setText(String.format("%s（%S）", teacherName, courseName));
		}

		String createTime = noticeBean.getCreateTime();
		tvNoticeDetailTime.setText(createTime);

		String content = noticeBean.getContent();
		tvNoticeDetailContent.setText(content);

		String className = noticeBean.getClassName();
		// The class name is inserted into a formatted string resource rather than shown on its
		// own.
		tvNoticeDetailClass.setText(getString(R.string.adapter_notice_receive, className));

		// When the address string is empty, this block is skipped and the image list keeps
		// whatever visibility the layout gave it.
		if (!TextUtils.isEmpty(noticeBean.getPhotoAddr())) {
			// Addresses are comma-separated, so a,b gives two URLs; a value made only of commas
			// splits to zero elements and takes the hide branch.
			List<String> list = Arrays.asList(noticeBean.getPhotoAddr().split(","));
			if (list.size() > 0) {
				if (illNoticeList.getVisibility() == View.GONE) {
					illNoticeList.setVisibility(View.VISIBLE);
				}
				illNoticeList.setImageUrls(list);
			} else {
				if (illNoticeList.getVisibility() == View.VISIBLE) {
					illNoticeList.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void initTitleBar(TitleBar bar) {
		Intent intent = getIntent();
		isHomework = intent.getBooleanExtra("com.fennovel.hddparent.isHomework", true);
		noticeBean = intent.getParcelableExtra("com.fennovel.hddparent.noticeBean");
		bar.setBackgroundResource(R.color.white);
		if (isHomework) {
			bar.setTitle(R.string.activity_homework_detail_title);
		} else {
			bar.setTitle(R.string.activity_notice_detail_title);
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Lets long content scroll inside the text view itself.
		tvNoticeDetailContent.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	@Override
	public void onNetReload(View v) {
		super.onNetReload(v);
	}

	@Override
	public int getRootLayoutResID() {
		return R.layout.activity_notice_detail;
	}

	@Override
	public void processLogic(Bundle savedInstanceState) {
		fillNoticeDetail();
	}

	@Override
	public void setListener() {

	}

	@Override
	public NoticeDetailPresenter createPresenter() {
		return new NoticeDetailPresenter();
	}

	@Override
	public boolean isBarDarkFont() {
		return true;
	}

	@Override
	public int getStatusBarColor() {
		return R.color.white;
	}
}
