/*
 * Wraps an AlertDialog whose window an Activity can place, size, dim and fill with its own view
 * tree. Setters store options in fields, and initialize(), run by the first show(), reads them to
 * build the dialog, optionally themed by a style found by name. It then shows and hides the dialog
 * once before applying key handling, dimming, the content container, location and size. Style,
 * mask alpha, back-key, touch-outside and cancel-listener options take effect only if set before
 * initialize(); setSize, setLocation, setDialogGravity and setWindowAnimation also update a dialog
 * that already exists.
 */
package com.os.soft.rad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.os.soft.rad.context.Constants;
import com.os.soft.rad.utils.AndroidUtils;
import com.os.soft.rad.utils.ScreenAdapter;

public class CustomDialog {
	
	/**
	 * -1 means no layout resource; setLayoutId treats -1 as a request for an empty LinearLayout.
	 */
	private int iLayoutId = -1;
	
	// 窗口大小
	private Point size = null;
	// 取消监听器
	private DialogInterface.OnCancelListener onCancelListener = null;
	// 窗口位置
	private Point location = null;
	// 是否设定窗口屏幕水平居中
	private boolean centerX = false;
	// 是否设定窗口屏幕垂直居中
	private boolean centerY = false;
	
	
	// 背景遮罩灰度
	private float maskalpha = 0.4f;
	
	
	// 窗口背景与边框样式选择
	/** 窗口背景与边框样式，用户须设定android中style.xml文件里的一个style名 */
	private String customWindowStyleId = "R.style.CustomDialog";
	/** 窗口背景与边框样式，是否启用自定义窗口背景与边框*/
	private boolean customWindowStyle = false;
	
	/** 窗口默认位置。包括：Gravity.TOP | Gravity.LEFT;        Gravity.TOP | Gravity.RIGHT; Gravity.TOP | Gravity.CENTER_HORIZONTAL;
       					 Gravity.BOTTOM | Gravity.LEFT;     Gravity.BOTTOM | Gravity.RIGHT; Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
       					 Gravity.CENTER_VERTICAL | Gravity.LEFT;     Gravity.CENTER_VERTICAL | Gravity.RIGHT;     Gravity.CENTER;............
     */
	private int defDialogGravity = -1;

	/**
	 * Stays null until initialize() runs, which is why setters check it before touching the
	 * window.
	 */
	private AlertDialog dialog = null;
	/** 若指定context，则想定制的弹出框必须为一个Activity。 */
	protected Activity activity = null;
	
	private Point screen = null;
	
	private ViewGroup totalContainer = null;
	
	
	/**
	 * Set at the end of initialize(); show() uses it to build lazily and getDialog() returns null
	 * while it is false.
	 */
	private boolean initialized = false;
	
	/**
	 * -1 keeps the platform's default window animation.
	 */
	private int windowAnimation = -1;
	
	// 是否屏蔽返回键
	private boolean disableBackKey = false;
	
	private boolean cancelOnTouchOut = true;
	// 构造器
	public CustomDialog(Activity activity) {
		this.activity = activity;
		screen = new Point();
		screen.x = ScreenAdapter.getInstance().getDeviceWidth();
		screen.y = ScreenAdapter.getInstance().getDeviceHeight();
		
		// Defaults both dimensions to WRAP_CONTENT, so setupSize has a size even if setSize is
		// never called.
		if(null == size)
			size = new Point(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public void initialize(){
		AlertDialog.Builder dialogBuilder = null;
		// If the named style cannot be found, a warning is logged and the plain builder below is
		// used instead.
		if(customWindowStyle){
			int style = findResourceId(activity, customWindowStyleId);
			if(-1 != style){				
				dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, style));
			} else{
				Log.w(Constants.CommonString.Log_TagName, "无法获取对话框样式：" + customWindowStyleId + "，请确保工程的文件夹：res/values/下有styles.xml文件，且其中包含了对话框样式的描述。");
			}
		}
		if(null == dialogBuilder)
			dialogBuilder = new AlertDialog.Builder(activity);				
					
		dialogBuilder.setMessage("");
		dialogBuilder.setCustomTitle(null);
		
		dialog = dialogBuilder.create();
		dialog.setOwnerActivity(activity);
		if(windowAnimation != -1){
			dialog.getWindow().setWindowAnimations(windowAnimation);
		}
		// Showing and hiding once makes the dialog create its window, so the window attributes and
		// setContentView below act on a built dialog without it becoming visible.
		dialog.show();
		dialog.hide();
		
		dialog.setCanceledOnTouchOutside(cancelOnTouchOut);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key so the dialog is not cancelled; every other
				// key, and back when not disabled, is left to default handling.
				return disableBackKey && (keyCode == KeyEvent.KEYCODE_BACK);
			}
		});	

		android.view.WindowManager.LayoutParams l = dialog.getWindow().getAttributes(); // 注意：这里是设置alert dialog的背景颜色大小等属性
		// With the default maskalpha of 0.4 the area behind the dialog is darkened to 40%.
		if (l != null) { 
			// 窗口透明度0~1，背景色的暗度RGB = 0xFFFFFF * (1 - alpha)
			l.dimAmount = maskalpha;
			dialog.getWindow().setAttributes(l); 
		}
		// Clearing this flag lets the soft keyboard appear for input fields inside the custom
		// content.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		if (onCancelListener != null)
			dialog.setOnCancelListener(onCancelListener);
		
		if(null == totalContainer)
			totalContainer = new LinearLayout(activity);
		// The container fills the window, whose own dimensions setupSize sets just below.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		dialog.setContentView(totalContainer, params);

		setupLocation();	
		setupSize();
		
		initialized = true;
	}
	
	public void setWindowAnimation(int animation){
		windowAnimation = animation;
		
		if((windowAnimation != -1) && (null != dialog) && (null != dialog.getWindow())){
			dialog.getWindow().setWindowAnimations(windowAnimation);
		}
	}
	
	/**
	 * 检查参数是否完全。
	 * @return 参数是否完全
	 */
	private boolean checkParams(){
		// 无需检查参数
		return true;
	}
	
	/**
	 * 显示窗口
	 */
	public void show() {		
		
		// checkParams currently always returns true, so this branch does not return.
		if(!checkParams()){
			Log.e("Marsor Error", "PopupDialog needs more params to run!");
			return;
		}
		
		if(!initialized){
			initialize();
		}
		
		if(null != dialog){
			dialog.show();
		}
	}	
	
	/**
	 * 设置窗口默认位置
	 */
	public void setDialogGravity(int gravity) {
		// Before initialize() the value is only stored; setupLocation applies it when the dialog
		// is built.
		if (defDialogGravity != gravity) {
			defDialogGravity = gravity;
			if (dialog != null && dialog.getWindow() != null) {					
				dialog.getWindow().setGravity(defDialogGravity);				
			}
		}
	}
	
	/**
	 * 设定对话框窗口位置
	 */
	private void setupLocation() {
		if (dialog != null && dialog.getWindow().getAttributes() != null) {
			if (location == null) {
				this.location = new Point(0, 0);
			}
			
			// loc aliases the stored location, so centering also zeroes that axis in the caller's
			// Point.
			Point loc = location;
			// Example: no centering and gravity -1 gives LEFT|TOP, so x and y are offsets from the
			// top-left corner; centerX with gravity BOTTOM gives CENTER_HORIZONTAL|BOTTOM with x
			// forced to 0.
			int xyGravity = 1;
			if (centerX) {
				loc.x = 0;
				xyGravity = Gravity.CENTER_HORIZONTAL;
			} else {
				xyGravity = defDialogGravity < 0 ? Gravity.LEFT : defDialogGravity;
			}
			
			if (centerY) {
				loc.y = 0;
				xyGravity = xyGravity | Gravity.CENTER_VERTICAL;			
			} else {				
				// When a default gravity is set and neither axis is centered, the same value is
				// ORed in twice, which leaves it unchanged.
				xyGravity = xyGravity | (defDialogGravity < 0 ? Gravity.TOP : defDialogGravity);
			}
			
			dialog.getWindow().setGravity(xyGravity);	
			// Android reads these offsets relative to the edge chosen by the gravity above.
			dialog.getWindow().getAttributes().x = loc.x;
			dialog.getWindow().getAttributes().y = loc.y;
			dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
			
		} else {
			Log.w(Constants.CommonString.Log_TagName, "对话框尚未初始化，无法获取对话框，或者对话框布局属性为空。无法设置对话框位置。");
		}
	}
	
	/**
	 * 设定对话框窗口大小
	 */
	private final void setupSize() {
		if (dialog != null && dialog.getWindow().getAttributes() != null) {
			// Only reached if setSize(null) was called, since the constructor supplies a default.
			if (size == null) {				
				Log.w(Constants.CommonString.Log_TagName, "尚未设定对话框大小，请确保已经设置对话框大小！");
				return;
			}			
			
			Window window = dialog.getWindow();
			window.setLayout(size.x, size.y);
		} else {
			Log.w(Constants.CommonString.Log_TagName, "对话框尚未初始化，无法获取对话框，或者对话框布局属性为空。无法设置对话框大小。");
		}
	}
	
	/**
	 * 根据资源名称设置本对话框的布局Layout ID。（自动替换了原先的布局。）
	 * @param szLayoutId  布局资源名称
	 */
	public final void setLayoutId(String szLayoutId){
		if(null != activity){
			// An unknown name yields -1, which setLayoutId(int) turns into an empty LinearLayout.
			int iId = findResourceId(activity, szLayoutId);
			setLayoutId(iId);
		}
	}
	
	/**
	 * 根据资源名称寻找资源id
	 * @param szId              资源id名称
	 * @return                  如果成功，返回正数资源id。如果失败，返回-1。
	 */
	private int findResourceId(Activity activity, String szId){
		return AndroidUtils.findResourceId(szId, activity.getPackageName());
	}
	
	/**
	 * 设置本对话框的布局Layout ID。（自动替换了原先的布局。）
	 * @param id  布局资源id，为-1时使用空的LinearLayout
	 */
	public final void setLayoutId(int id){		
		iLayoutId = id;
		if(-1 != iLayoutId){
			// Inflated without a parent; initialize() later attaches it through setContentView
			// with FILL_PARENT params.
			totalContainer = (ViewGroup) View.inflate(activity, iLayoutId, null);
		}
		else{
			totalContainer = new LinearLayout(activity);
		}
	}
	
	/**
	 * 设置对话框外围的容器（若有），需要在一开始就设置好。
	 */
	public final void setLayoutContainer(ViewGroup layout){
		if(null != layout){
			// An existing container becomes the parent of the new layout; otherwise the layout
			// itself becomes the container.
			if(null != totalContainer){
				// 这里默认设置为total container为该layout的parent。
				totalContainer.addView(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			} else{
				totalContainer = layout;
			}
		}
	}
	
	/**
	 * 设置窗口大小
	 * @param s  窗口大小
	 */
	public final void setSize(Point s) {
		// Applies at once if the dialog exists; before initialize() setupSize only logs and the
		// size is applied during initialization.
		size = s;
		setupSize();
	}
	
	/**
	 * 设置窗口位置
	 * @param l  窗口位置
	 */
	public final void setLocation(Point l) {
		location = l;		
		setupLocation();
	}
	
	/**
	 * 设置取消监听器
	 * @param l  取消监听器
	 */
	public final void setOnCancelListener(DialogInterface.OnCancelListener l) {
		onCancelListener = l;
	}
	
	/**
	 * 设置窗口是否设定为屏幕水平居中
	 * @param x  是否水平居中
	 */
	public final void setCenterX(boolean x) {
		centerX = x;
	}
	
	/**
	 * 设置窗口是否设定为屏幕垂直居中
	 * @param y  是否垂直居中
	 */
	public final void setCenterY(boolean y) {
		centerY = y;
	}
	
	/**
	 * 获取对话框，未初始化时返回null
	 */
	public final Dialog getDialog() {
		// Callers must therefore call show() or initialize() before using the returned Dialog.
		if(initialized){
			return dialog;
		} else{
			Log.w(Constants.CommonString.Log_TagName, "还没有进行初始化，无法获取Dialog.");
			return null;
		}
	}
	
	/**
	 * 获取对话框容器内布局
	 * @return ViewGroup
	 */
	public final ViewGroup getDialogContainer(){
		// Creates the container on demand, so callers can add views before show() and initialize()
		// reuses them.
		if(null == totalContainer){
			totalContainer = new LinearLayout(activity);
		}
		return totalContainer;
	}
	
	/**
	 * 获取上下文
	 * @return Context
	 */
	public final Context getContext(){
			return activity;
	}
	
	/**
	 * Read only in initialize(), so changing it after the first show() has no effect.
	 */
	public final void setMaskalpha(float maskalpha) {
		this.maskalpha = maskalpha;
	}

	public final void setCustomWindowStyleId(String customWindowStyleId) {
		this.customWindowStyleId = customWindowStyleId;
	}

	public final void setCustomWindowStyle(boolean customWindowStyle) {
		this.customWindowStyle = customWindowStyle;
	}
	
	public void setDisableBackKey(boolean disable) {
		this.disableBackKey = disable;
	}
	/**
	 * Applied only in initialize(); set it before the first show().
	 */
	public void setCancelOnTouchOutside(boolean flag){
		this.cancelOnTouchOut = flag;
	}
}
