package com.fennovel.hddparent.pages.main.mine.disturb.mobile.add.repeat;

import com.fennovel.common.base.BaseView;

/**
 * @Description: 重复周期业务接口
 */
public interface IRepeatCycleView extends BaseView {
}
