/*
 * Wraps the order endpoints and works out payment figures from an Order. Each network method
 * builds RequestParams with the login token plus its own fields, passes them to
 * RequestManager.newRequest and returns the Request. A success code goes to onSuccess; anything
 * else goes to an optional onFailure. Third-party payments first compute the amount with
 * getDecimalPayment, then ask the server for a payment string, which for AliPay goes to the SDK
 * before the caller hears back. The address helpers rebuild a UserDeliveryAddress from the order's
 * own delivery fields.
 */
package com.os.auction.bo;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.Request;
import com.os.auction.enums.OrderDepositType;
import com.os.auction.enums.OrderStatus;
import com.os.auction.enums.PayChannel;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.Order;
import com.os.auction.pojo.PayResult;
import com.os.auction.pojo.UserDeliveryAddress;
import com.os.auction.utils.AlipayUtil;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import rx.functions.Action0;
import rx.functions.Action1;

public class OrderBo {

    /**
     * Fetches the user's orders as a list. A non-success code is mapped through ResultCode.of and
     * a transport error becomes VolleyError; if onFailure is null, both kinds of failure are
     * dropped.
     */
    public static Request getMyOrders(@NonNull Action1<List<Order>> onSuccess, Action1<ResultCode> onFailure) {
        Preconditions.checkNotNull(onSuccess);
        return RequestManager.newRequest("myorders", Order.class,
                new RequestParams()
                        .addToken(),
                r -> {
                    if (ResultCode.isSuccess(r.getCode()))
                        onSuccess.call(r.getList());
                    else if (onFailure != null) onFailure.call(ResultCode.of(r.getCode()));
                },
                e -> {
                    if (onFailure != null) onFailure.call(ResultCode.VolleyError);
                });
    }

    /**
     * Same flow as getMyOrders, but reads the single response object for the given orderId instead
     * of the list.
     */
    public static Request getDetailOrder(long orderId, @NonNull Action1<Order> onSuccess, Action1<ResultCode> onFailure) {
        Preconditions.checkNotNull(onSuccess);
        return RequestManager.newRequest("myorder", Order.class,
                new RequestParams()
                        .addToken()
                        .put("orderId", orderId),
                r -> {
                    if (ResultCode.isSuccess(r.getCode()))
                        onSuccess.call(r.getObj());
                    else if (onFailure != null) onFailure.call(ResultCode.of(r.getCode()));
                },
                e -> {
                    if (onFailure != null) onFailure.call(ResultCode.VolleyError);
                });
    }

    /**
     * Converts the exact BigDecimal amount to a double, so long fractions may round.
     */
    public static double getPayment(Order order) {
        return getDecimalPayment(order).doubleValue();
    }

    /**
     * For ReliefPayment the deposit is taken off the price, e.g. price 100 and deposit 20 give 80;
     * every other deposit type pays the full price.
     */
    public static BigDecimal getDecimalPayment(Order order) {
        if (order.getDepositType() == OrderDepositType.ReliefPayment) {
            return order.getPrice().subtract(order.getDeposit());
        } else {
            return order.getPrice();
        }
    }

    /**
     * Any type other than ReliefPayment, null included, yields the DepositFreeCoupon text.
     */
    public static String getDepositDescription(Order order) {
        return order.getDepositType() == OrderDepositType.ReliefPayment
                ? OrderDepositType.ReliefPayment.description : OrderDepositType.DepositFreeCoupon.description;
    }

    /**
     * Only NoPayment counts as unpaid; every other status, null included, is treated as paid.
     */
    public static boolean hasPayForOrder(Order order) {
        return order.getStatus() != OrderStatus.NoPayment;
    }

    @Nullable
    public static UserDeliveryAddress getAddressFromOrder(@NonNull Order order) {
        // Returns null unless name, phone and address are all non-empty. Zip code is not checked,
        // so it may be copied as null or empty.
        if (!hasValidAddress(order))
            return null;
        UserDeliveryAddress address = new UserDeliveryAddress();
        address.setName(order.getDeliverName());
        address.setRegion("");
        address.setAddress(order.getDeliverAddress());
        address.setPhone(order.getDeliverPhone());
        address.setZipCode(order.getDeliveryZipCode());
        return address;
    }

    public static boolean hasValidAddress(Order order) {
        return !TextUtils.isEmpty(order.getDeliverName())
                && !TextUtils.isEmpty(order.getDeliverPhone())
                && !TextUtils.isEmpty(order.getDeliverAddress());
    }

    /**
     * Links saved address addressId to order id on the server. Success carries no data, so
     * onSuccess takes no argument.
     */
    public static Request setAddressForOrder(long id, long addressId, @NonNull Action0 onSuccess, Action1<ResultCode> onFailure) {
        Preconditions.checkNotNull(onSuccess);
        return RequestManager.newRequest("orderaddr", String.class,
                new RequestParams()
                        .addToken()
                        .put("oid", id)
                        .put("addrid", addressId),
                r -> {
                    if (ResultCode.isSuccess(r.getCode()))
                        onSuccess.call();
                    else if (onFailure != null)
                        onFailure.call(ResultCode.of(r.getCode()));
                }, e -> {
                    if (onFailure != null)
                        onFailure.call(ResultCode.VolleyError);
                });
    }

    /**
     * Pays from the account balance with the pay password; the Boolean passed on is the response
     * object.
     */
    public static Request payOrderByBalance(String payPwd, long orderId, @NonNull Action1<Boolean> onSuccess, Action1<ResultCode> onFailure) {
        Preconditions.checkNotNull(onSuccess);
        return RequestManager.newRequest("payorder", Boolean.class,
                new RequestParams()
                        .addToken()
                        .put("orderId", orderId)
                        .put("payPwd", payPwd),
                r -> {
                    // Unlike the other calls here, the failure code is built from the whole
                    // response via fromResponse rather than from the code alone.
                    if (ResultCode.isSuccess(r.getCode()))
                        onSuccess.call(r.getObj());
                    else if (onFailure != null)
                        onFailure.call(ResultCode.fromResponse(r));
                }, e -> {
                    if (onFailure != null)
                        onFailure.call(ResultCode.VolleyError);
                });
    }

    private static Request payOrderByThirdParty(BigDecimal amount, long orderId, PayChannel channel, @NonNull Action1<String> onSuccess, Action1<ResultCode> onFailure) {
        // Throws IllegalArgumentException for a zero or negative amount, so a ReliefPayment order
        // whose deposit equals its price (100 minus 100 is 0) cannot be paid this way.
        Preconditions.checkArgument(amount.compareTo(BigDecimal.ZERO) > 0);
        Preconditions.checkNotNull(onSuccess);
        // type is fixed at 0 and body embeds the order id as text, e.g. orderId 42 becomes "{
        // orderId:42 }"; payType selects the channel. The server's string reply is what reaches
        // onSuccess.
        return RequestManager.newRequest("thirdPartyPay", String.class,
                new RequestParams()
                        .addToken()
                        .put("type", 0)
                        .put("amount", amount)
                        .put("body", String.format(Locale.CHINA, "{ orderId:%s }", String.valueOf(orderId)))
                        .put("payType", channel.payType),
                r -> {
                    if (ResultCode.isSuccess(r.getCode()))
                        onSuccess.call(r.getObj());
                    else if (onFailure != null)
                        onFailure.call(ResultCode.of(r.getCode()));
                }, e -> {
                    if (onFailure != null)
                        onFailure.call(ResultCode.VolleyError);
                });
    }

    /**
     * onSuccess fires only after AlipayUtil.pay reports a PayResult for the payment string the
     * server returned, not when the server call itself succeeds; the activity is needed by that
     * SDK call.
     */
    public static Request payOrderByAliPay(@NonNull Activity activity, @NonNull Order order, @NonNull Action1<PayResult> onSuccess, Action1<ResultCode> onFailure) {
        Preconditions.checkNotNull(onSuccess);
        return payOrderByThirdParty(
                getDecimalPayment(order),
                order.getId(),
                PayChannel.AliPay,
                payInfo -> AlipayUtil.pay(activity, payInfo, result ->
                        onSuccess.call(result)),
                onFailure);
    }

    /**
     * Hands the server's payment string straight to the caller, who must start the WeiXin payment
     * with it.
     */
    public static Request payOrderByWeiXinPay(@NonNull Order order, @NonNull Action1<String> onSuccess, Action1<ResultCode> onFailure) {
        return payOrderByThirdParty(
                getDecimalPayment(order),
                order.getId(),
                PayChannel.WeiXin,
                onSuccess,
                onFailure);
    }
}
