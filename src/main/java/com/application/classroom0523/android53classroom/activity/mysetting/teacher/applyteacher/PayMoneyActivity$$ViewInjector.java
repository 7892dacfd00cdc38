/*
 * Binds the four views of PayMoneyActivity with ButterKnife: bondMoney, remark, pay and
 * mytitlebar. inject finds each required view by id in source and casts it into the matching field
 * of target. reset sets all four back to null.
 */
package com.application.classroom0523.android53classroom.activity.mysetting.teacher.applyteacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.application.classroom0523.android53classroom.R;
import com.application.classroom0523.android53classroom.utils.MyTitleBar;

public class PayMoneyActivity$$ViewInjector<T extends PayMoneyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The resource id bond_money maps to the field bondMoney. The quoted name is the field name
    // used in the failure message when the view is missing.
    view = finder.findRequiredView(source, R.id.bond_money, "field 'bondMoney'");
    target.bondMoney = finder.castView(view, R.id.bond_money, "field 'bondMoney'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
    target.mytitlebar = finder.castView(view, R.id.mytitlebar, "field 'mytitlebar'");
  }

  @Override public void reset(T target) {
    target.bondMoney = null;
    target.remark = null;
    target.pay = null;
    target.mytitlebar = null;
  }
}
