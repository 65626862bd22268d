/*
 * Defines the jump actions a push message can request, each tied to the integer code the server
 * sends; of() turns a received code into a constant, falling back to NoAction for unknown codes.
 */
package com.os.auction.push;

/**
 * 推送消息的行为类型
 */
public enum ActionType {
    NoAction(-1),
    ShowMyOrder(1),
    ShowMyRemind(2),
    ShowMyWallet(3),
    ShowMyCoupon(4),
    StartApp(5),
    @ExtraData({"auctionId", "auctionType"})
    ShowAuctionDetail(6),
    ShowRebateAuctionList(7),
    ShowGuessAuctionList(8),
    @ExtraData({"url"})
    ShowUrl(9),

    ;

    final int code;

    ActionType(int code) {
        this.code = code;
    }

    /**
     * 判断服务端传的参数是否为目前可用的
     *
     * @param actionCode 动作码
     * @return 如果是当前存在的动作则返回动作，如果不存在则返回NoAction
     */
    public static ActionType of(int actionCode) {
        // Linear scan over all constants: of(6) returns ShowAuctionDetail, while an unlisted code
        // such as 42 returns NoAction instead of null.
        for (ActionType type : values()) {
            if (type.code == actionCode) {
                return type;
            }
        }

        return NoAction;
    }
}
