/*
 * Bottom, full-width picker for a grade and a class within it, built from two wheels. show creates
 * the dialog, fills the wheels through setupWheels and then shows it, so setupWheels needs the
 * dialog already created. Changing the grade refills the class wheel with that grade's classes.
 * The done button reports the chosen grade and class to the listener and closes the dialog, while
 * the cancel icon only cancels it.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.adapter.GradeWheelAdapter;
import com.fennovel.hddparent.pages.entity.GradeBean;
import com.fennovel.hddparent.pages.entity.HsClassListBean;

import java.util.List;

public class ClassChangeDialog {
    /**
     * Single shared instance from get(); show replaces dialog on each call.
     */
    public static ClassChangeDialog instance;
    public BaseDialog dialog;

    public interface IOnClassChangeListener {
        void onClassSelected(String gradeId, String classId, String className);
    }

    public static ClassChangeDialog get() {
        if (instance == null) {
            synchronized (ClassChangeDialog.class) {
                if (instance == null) {
                    instance = new ClassChangeDialog();
                }
            }
        }
        return instance;
    }

    public void show(Context context, List<GradeBean> grades, IOnClassChangeListener listener) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_class_change)
                .setOnClickListener(R.id.iv_class_change_cancel, (d, which) -> {
                    d.cancel();
                })
                .fromBottom(true)
                .setFullWidth()
                .setCancelable(false)
                .create();
        setupWheels(context, grades, listener);
        dialog.show();
    }

    public final void setupWheels(Context context, List<GradeBean> grades, IOnClassChangeListener listener) {
        WheelView gradeWheel = (WheelView) dialog.getView(R.id.wv_class_change_grade);
        WheelView classWheel = (WheelView) dialog.getView(R.id.wv_class_change_class);
        // The class wheel starts with the first grade's classes to match the grade wheel's
        // starting index 0.
        List<HsClassListBean> classes = grades.get(0).getHsClassList();
        GradeWheelAdapter gradeAdapter = new GradeWheelAdapter<GradeBean>(grades);
        GradeWheelAdapter classAdapter = new GradeWheelAdapter<HsClassListBean>(classes);

        gradeWheel.setAdapter(gradeAdapter);
        gradeWheel.setCurrentItem(0);
        gradeWheel.setCyclic(false);
        gradeWheel.setDividerColor(ContextCompat.getColor(context, R.color.divider_color));
        gradeWheel.setItemsVisibleCount(5);
        gradeWheel.setTextSize(18);
        gradeWheel.setLineSpacingMultiplier(3.2f);
        gradeWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.text_general_black_color));
        gradeWheel.setTextColorOut(ContextCompat.getColor(context, R.color.text_general_hint_color));

        classWheel.setCyclic(false);
        classWheel.setDividerColor(ContextCompat.getColor(context, R.color.divider_color));
        classWheel.setItemsVisibleCount(5);
        classWheel.setTextSize(18);
        classWheel.setLineSpacingMultiplier(3.2f);
        classWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.text_general_black_color));
        classWheel.setTextColorOut(ContextCompat.getColor(context, R.color.text_general_hint_color));
        classWheel.setAdapter(classAdapter);
        classWheel.setCurrentItem(0);

        //初始化监听
        gradeWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Swapping the adapter and resetting to 0 keeps the class index inside the new
                // grade's list, which may be shorter than the previous one.
                List<HsClassListBean> classes = grades.get(index).getHsClassList();
                classWheel.setAdapter(new GradeWheelAdapter<HsClassListBean>(classes));
                classWheel.setCurrentItem(0);
            }
        });

        dialog.getView(R.id.btn_class_change_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes are read at tap time, so the result reflects where both wheels rest now.
                GradeBean grade = grades.get(gradeWheel.getCurrentItem());
                List<HsClassListBean> classListBeans = grade.getHsClassList();
                HsClassListBean clazz = null;
                // A grade with no classes yields an empty classId and className. For grades [G1
                // with classes A, B; G2 with none], picking G2 reports G2's gradeId, "" and "".
                // Picking G1 with the class wheel on B reports G1's id, B's id and B's name.
                if (classListBeans != null && classListBeans.size() != 0) {
                    clazz = classListBeans.get(classWheel.getCurrentItem());
                }
                String gradeId = grade.getGradeId();
                String className = "";
                String classId = "";
                if (clazz != null) {
                    className = clazz.getClassName();
                    classId = clazz.getClassId();
                }
                if (listener != null) {
                    listener.onClassSelected(gradeId, classId, className);
                }
                // Dismisses after notifying, so the listener runs while the dialog is still open.
                dialog.dismiss();
            }
        });
    }
}
