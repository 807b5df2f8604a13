/*
 * Shows a swipeable three-page intro. On the last page a start button appears that records the
 * intro as done and opens the login, device list or main screen depending on values saved in Hawk.
 * initView builds one GuideView per entry of the image, title and description arrays and passes
 * them to the adapter and the indicator. setListener then uses that adapter's page count to find
 * the last page, and routes the button click from the saved values.
 */
package com.fennovel.hddparent.pages.start.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.GuidePageAdapter;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.view.CustomerIndicator;
import com.fennovel.hddparent.view.GuideView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 引导界面
 */
public class GuidePageActivity extends BaseActivity {

	@BindView(R.id.ci_guide_page_indicator)
	public CustomerIndicator ciGuidePageIndicator;

	@BindView(R.id.vp_guide_page_view)
	public ViewPager vpGuidePageView;

	@BindView(R.id.btn_guide_page_start)
	public AppCompatButton btnGuidePageStart;

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	@Override
	public int getRootLayoutResID() {
		return R.layout.activity_guide_page;
	}

	@Override
	public void initView(Bundle savedInstanceState) {

		final List<GuideView> guideViewList = new ArrayList<>();

		// The three arrays are parallel and the loop length comes from image, so title and
		// description need at least as many entries or indexing throws.
		for (int i = 0; i < image.length; i++) {
			GuideView guideView = new GuideView(this);
			guideView.setImage(image[i]);
			guideView.setTitle(title[i]);
			guideView.setDescription(description[i]);
			guideViewList.add(guideView);
		}

		// Kept in a field because the page listener reads its count to detect the last page.
		adapter = new GuidePageAdapter(guideViewList);

		vpGuidePageView.setAdapter(adapter);

		// Linked after the adapter is set so the indicator can match the page count.
		ciGuidePageIndicator.setWithViewPager(vpGuidePageView);
	}

	@Override
	public void processLogic(Bundle savedInstanceState) {

	}

	@Override
	public void setListener() {
		vpGuidePageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// With three pages, position 2 is the last; the button fades in only if it was
				// hidden, so selecting the last page twice does not replay the animation.
				if (position == adapter.getCount() - 1) {
					if (btnGuidePageStart.getVisibility() == View.INVISIBLE) {
						btnGuidePageStart.setVisibility(View.VISIBLE);
						btnGuidePageStart.setAnimation(AnimationUtils.loadAnimation(GuidePageActivity.this,
								R.anim.guide_button_in));
					}
					return;
				}
				// Leaving the last page hides the button only when it is visible, so moving
				// between earlier pages plays no out-animation.
				if (btnGuidePageStart.getVisibility() == View.VISIBLE) {
					btnGuidePageStart.setVisibility(View.INVISIBLE);
					btnGuidePageStart.setAnimation(AnimationUtils.loadAnimation(GuidePageActivity.this,
							R.anim.guide_button_out));
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		btnGuidePageStart.setOnClickListener(new NonFastClickListener() {
			@Override
			public void onSafeClick(View v) {
				// Saved under the key first before routing, so the choice is stored whichever
				// screen opens next.
				Hawk.put("first", false);
				// Each value falls back to an empty string when its key is absent, so the checks
				// below treat missing and empty alike.
				String token = "";
				if (Hawk.contains("token")) {
					token = Hawk.get("token");
				}
				String userId = "";
				if (Hawk.contains("userId")) {
					userId = Hawk.get("userId");
				}
				String imei = "";
				if (Hawk.contains("imei")) {
					imei = Hawk.get("imei");
				}
				// No token leads to login; a token without imei or userId leads to the device
				// list; all three present lead to the main screen.
				if (TextUtils.isEmpty(token)) {
					ActivityUtils.startActivity(LoginActivity.class);
				} else if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(userId)) {
					ActivityUtils.startActivity(DeviceListActivity.class);
				} else {
					ActivityUtils.startActivity(MainActivity.class);
				}
				// Finishing removes the guide, so going back from the next screen does not show it
				// again.
				finish();
			}
		});
	}

	@Override
	public StatusBarMode showBarStatus() {
		return StatusBarMode.Screen;
	}

	@Override
	public TopBarType getTopBarType() {
		return TopBarType.None;
	}

	/**
	 * Index i of image, title and description together describe page i.
	 */
	@DrawableRes
	public int[] image = new int[]{
			R.drawable.img_safe_positioning,
			R.drawable.img_school_attendance,
			R.drawable.img_dont_disturb
	};

	@StringRes
	public int[] title = new int[]{R.string.guide_first_title, R.string.guide_second_title,
			R.string.guide_third_title};

	@StringRes
	public int[] description = new int[]{R.string.guide_first_description, R.string.guide_second_description,
			R.string.guide_third_description};

	public GuidePageAdapter adapter;
}
