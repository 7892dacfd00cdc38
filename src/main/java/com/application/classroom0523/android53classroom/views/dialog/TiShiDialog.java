/*
 * Builds a centered prompt dialog from the tishidialog layout, sized to 85% of screen width and
 * 35% of screen height, that neither the back key nor an outside touch closes. getInstance keeps
 * one instance per context in static fields and builds a new one when a different context arrives.
 * setAttribute then switches panels by flag. The two success flags show a message closed by an
 * icon. Course cancel and sign-in show a confirm panel that passes the flag, course id, input text
 * and the dialog to the caller's callback. Every setAttribute call ends by showing the dialog.
 */
package com.application.classroom0523.android53classroom.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.classroom0523.android53classroom.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TiShiDialog {
	private Dialog mDialog;
	/**
	 * Cache read by getInstance: the last dialog built and the context it was built for.
	 */
	public static TiShiDialog dialog;
	public static Context mcontext;
	ImageView closedialog;
	TextView item1cancel, comfirm, txt1, txt2, coursecancel;// 确认退课、取消
	RelativeLayout item1, item2;
	TextView centertxt;
	ComfirmCallback callback;
	EditText et;
	/**
	 * Flags for setAttribute; any other value changes no panel and just shows the dialog as last
	 * configured.
	 */
	public static int CANCELSUCCESS = 1;//约课成功弹框
	public static int COURSECANCEL = 2;//退课
	public static int SIGNIN = 3;//签到
	public static int SIGNINSUCCESS = 4;//签到成功

	/**
	 * 描述：确认按钮点击事件
	 */
	public interface ComfirmCallback {
		void successCallBack(int flag, String courseId, String reason, Dialog mdialog);
	}

	public TiShiDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.tishidialog, null);
		comfirm = (TextView) view.findViewById(R.id.comfirm);
		item2 = (RelativeLayout) view.findViewById(R.id.item2);
		et = (EditText) view.findViewById(R.id.et);
		coursecancel = (TextView) view.findViewById(R.id.coursecancel);
		item1 = (RelativeLayout) view.findViewById(R.id.item1);
		item1cancel = (TextView) view.findViewById(R.id.item1cancel);
		centertxt = (TextView) view.findViewById(R.id.centertxt);
		closedialog = (ImageView) view.findViewById(R.id.closedialog);
		txt1 = (TextView) view.findViewById(R.id.txt1);
		txt2 = (TextView) view.findViewById(R.id.txt2);
		mDialog = new Dialog(context, R.style.tishi_dialog);
		mDialog.setCancelable(false);
		// 在构建器的范围之外点击是否被忽视
		mDialog.setCanceledOnTouchOutside(false);
		// 设置布局
		mDialog.setContentView(view);
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// The context must be an Activity; any other Context fails this cast.
		Activity ac = (Activity) context;
		WindowManager m = ac.getWindowManager();
		Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Sizes are truncated to int, so a 1080x1920 screen gives a height of 672 and a width of
		// 918.
		p.height = (int) (d.getHeight() * 0.35); //高度为屏幕的0.35
		p.width = (int) (d.getWidth() * 0.85); //宽度为屏幕的0.85
		dialogWindow.setAttributes(p);
	}

	public static TiShiDialog getInstance(Context context) {
		// Contexts are compared by reference, so the cached dialog is reused only for the very
		// same object.
		if (mcontext == context && dialog != null) {
			return dialog;
		} else {
			dialog = new TiShiDialog(context);
			mcontext = context;
			return dialog;
		}
	}

	/**
	 * 描述：设置提示框的属性
	 */
	public void setAttribute(final int layoutflag, String centertitle, final String courseid, String money, final ComfirmCallback callback) {
		this.callback = callback;
		if (layoutflag == CANCELSUCCESS) {//约课成功
			item2.setVisibility(View.VISIBLE);
			item1.setVisibility(View.GONE);
			centertxt.setText(centertitle);
			closedialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
		} else if (layoutflag == COURSECANCEL) {
			coursecancel.setText("课程退订");
			// The amount sits inside the font tag, so the currency sign and the amount show in
			// red.
			txt2.setText(Html.fromHtml("剩余<font  color=\"#FF0000\">￥" + money + "</font> 将返还至你的六度通行证"));
			item2.setVisibility(View.GONE);
			comfirm.setText("退订");
			item1.setVisibility(View.VISIBLE);
			txt1.setVisibility(View.VISIBLE);
			txt2.setVisibility(View.VISIBLE);
			// The input is hidden, so the reason sent on confirm is whatever text it already
			// holds, empty on a new dialog.
			et.setVisibility(View.GONE);
			item1cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
			// throttleFirst passes the first click and drops others for 3 seconds, so a quick
			// double tap calls back once; the dialog stays open unless the callback dismisses it.
			RxView.clicks(comfirm).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
				@Override
				public void call(Void aVoid) {
					if (callback != null) {
						callback.successCallBack(layoutflag, courseid, et.getText().toString(), mDialog);
					}
				}
			});
		} else if (layoutflag == SIGNIN) {
			coursecancel.setText("签到!");
			comfirm.setText("签到");
			txt2.setVisibility(View.GONE);
			txt1.setVisibility(View.GONE);
			item1.setVisibility(View.VISIBLE);
			item2.setVisibility(View.GONE);
			// Sign-in shows the input, and its text reaches the callback as the reason.
			et.setVisibility(View.VISIBLE);
			item1cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
			RxView.clicks(comfirm).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
				@Override
				public void call(Void aVoid) {
					if (callback != null) {
						callback.successCallBack(layoutflag, courseid, et.getText().toString(), mDialog);
					}
				}
			});
		} else if (layoutflag == SIGNINSUCCESS) {//签到成功
			item2.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the confirm panel's space in the layout, unlike GONE in the
			// booking-success branch.
			item1.setVisibility(View.INVISIBLE);
			centertxt.setText(centertitle);
			closedialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
		}

		if (mDialog != null) {
			mDialog.show();
		}
	}
}
