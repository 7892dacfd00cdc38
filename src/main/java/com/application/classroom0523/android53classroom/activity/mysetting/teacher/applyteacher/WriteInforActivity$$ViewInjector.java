/*
 * Binds the view fields of WriteInforActivity to the views in its layout, and releases them again
 * later. ButterKnife.inject(activity) reaches inject, which looks each id up in source through the
 * finder and casts the view it finds to the field's declared type. reset sets the same fields back
 * to null. Both methods cover the same fifteen fields, so a field added to one must also be added
 * to the other.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class WriteInforActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher.WriteInforActivity>
        implements ButterKnife.Injector<T> {
    /**
     * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails
     * here, with the quoted "field '...'" text in ButterKnife's error, instead of leaving a null
     * field for later code. castView fails the same way when the view is not of the field's type,
     * for example if R.id.item1 were not a RelativeLayout.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
        target.mytitlebar = finder.castView(view, R.id.mytitlebar, "field 'mytitlebar'");
        view = finder.findRequiredView(source, R.id.ca, "field 'ca'");
        target.ca = finder.castView(view, R.id.ca, "field 'ca'");
        view = finder.findRequiredView(source, R.id.item1, "field 'item1'");
        target.item1 = finder.castView(view, R.id.item1, "field 'item1'");
        view = finder.findRequiredView(source, R.id.item2, "field 'item2'");
        target.item2 = finder.castView(view, R.id.item2, "field 'item2'");
        view = finder.findRequiredView(source, R.id.item3key, "field 'item3key'");
        target.item3key = finder.castView(view, R.id.item3key, "field 'item3key'");
        view = finder.findRequiredView(source, R.id.worktime, "field 'worktime'");
        target.worktime = finder.castView(view, R.id.worktime, "field 'worktime'");
        view = finder.findRequiredView(source, R.id.item3, "field 'item3'");
        target.item3 = finder.castView(view, R.id.item3, "field 'item3'");
        view = finder.findRequiredView(source, R.id.city, "field 'city'");
        target.city = finder.castView(view, R.id.city, "field 'city'");
        view = finder.findRequiredView(source, R.id.goxieyi, "field 'goxieyi'");
        target.goxieyi = finder.castView(view, R.id.goxieyi, "field 'goxieyi'");
        view = finder.findRequiredView(source, R.id.item4, "field 'item4'");
        target.item4 = finder.castView(view, R.id.item4, "field 'item4'");
        view = finder.findRequiredView(source, R.id.introduce, "field 'introduce'");
        target.introduce = finder.castView(view, R.id.introduce, "field 'introduce'");
        view = finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
        view = finder.findRequiredView(source, R.id.agree, "field 'agree'");
        target.agree = finder.castView(view, R.id.agree, "field 'agree'");
        // The id is ompany_name and the field is ompanyName; both spellings must stay as they are
        // to keep matching the layout and the activity.
        view = finder.findRequiredView(source, R.id.ompany_name, "field 'ompanyName'");
        target.ompanyName = finder.castView(view, R.id.ompany_name, "field 'ompanyName'");
    }

    /**
     * After this the activity's view fields are null, so none of them may be read until inject
     * runs again.
     */
    @Override
    public void reset(T target) {
        target.mytitlebar = null;
        target.ca = null;
        target.item1 = null;
        target.item2 = null;
        target.item3key = null;
        target.worktime = null;
        target.item3 = null;
        target.city = null;
        target.goxieyi = null;
        target.item4 = null;
        target.introduce = null;
        target.next = null;
        target.checkbox = null;
        target.agree = null;
        target.ompanyName = null;
    }
}
