package com.fennovel.hddparent.pages.main.mine.disturb.mobile.add.repeat;

import com.fennovel.common.base.BasePresenter;

/**
 * @Description: 重复周期业务类
 */
public class RepeatCyclePresenter extends BasePresenter<IRepeatCycleView> {

}
