package com.os.auction.enums;

import com.os.soft.rad.beans.OSResponse;
import com.google.common.collect.FluentIterable;

/**
 * Result code of a server response or a push. reason is the text shown to the user; VolleyError is
 * produced by the client only, for a transport failure.
 */
public enum ResultCode {
	Success(1, "操作成功"),
	Fail(0, "操作失败，请重试"),
	ReLogin(2, "登录已失效，请重新登录"),
	UserNotExist(3, "该用户不存在"),
	PayPWDError(4, "支付密码错误"),
	NickAlreadyExist(5, "该昵称已被使用"),
	RepeatRemindCode(6, "已经关注过该拍品"),
	WithdrawalFactorageMismatch(7, "提现手续费已调整，请重新提交"),
	SocketOutTime(8, "请求超时，请稍后查看结果"),
	VolleyError(-1, "网络不畅，请重试"),
	UserExists(10, "该手机号已注册"),
	WrongPassword(11, "密码错误"),
	WrongSmsCode(12, "验证码错误"),
	BalanceNotEnough(13, "余额不足"),
	AuctionNotActive(14, "该拍品当前不能参拍"),
	PriceTooLow(15, "出价过低"),
	CouponInvalid(16, "优惠券不可用"),
	GuessLimitReached(17, "已经猜满5次"),
	NotFound(18, "数据不存在"),
	ParamError(19, "输入信息有误");

	public final int code;
	public final String reason;
	public final String debugMessage;

	ResultCode(int code, String reason) {
		this.code = code;
		this.reason = reason;
		this.debugMessage = name() + "(" + code + "): " + reason;
	}

	/**
	 * Never returns null: an unknown code maps to Fail.
	 */
	public static ResultCode of(int code) {
		return FluentIterable.from(values()).firstMatch(resultCode -> resultCode.code == code).or(Fail);
	}

	public static ResultCode fromResponse(OSResponse<?> response) {
		return of(response.getCode());
	}

	public static boolean isSuccess(int code) {
		return of(code) == Success;
	}
}
