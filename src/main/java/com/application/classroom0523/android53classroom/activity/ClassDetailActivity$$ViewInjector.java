/*
 * Binds ClassDetailActivity's list, pay button and title bar from the inflated layout into the
 * activity's fields by id. ButterKnife.inject in the activity uses this class, and reset clears
 * the same three fields.
 */
package com.application.classroom0523.android53classroom.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class ClassDetailActivity$$ViewInjector<T extends com.application.classroom0523.android53classroom.activity.ClassDetailActivity>
        implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails with a message naming the field when the id is absent, and castView
     * fails when the view is not the field's type. A layout that drops or retypes any of these ids
     * therefore stops the screen from opening.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
        target.recycleview = (RecyclerView) finder.castView(view, R.id.recycleview, "field 'recycleview'");
        view = (View) finder.findRequiredView(source, R.id.button_pay_money, "field 'button_pay_money'");
        target.button_pay_money = (Button) finder.castView(view, R.id.button_pay_money, "field 'button_pay_money'");
        view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = (MyTitleBar) finder.castView(view, R.id.titleBar, "field 'titleBar'");
    }

    /**
     * Drops the view references so the activity no longer holds these views.
     */
    @Override public void reset(T target) {
        target.recycleview = null;
        target.button_pay_money = null;
        target.titleBar = null;
    }
}
