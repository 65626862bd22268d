// Stand-in for the app's backend: the in-memory records the replacement server (AuctionServer) keeps.
package backend;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plain mutable records; AuctionServer reads and changes them under its own lock. */
final class Records {

    private Records() {
    }

    static final class User {
        long uid;
        String mobile, pwd, payPwd = "", nick, realname = "", idcardno = "";
        boolean identified, frozen;
        /** Changed only by AuctionServer.record (account records). */
        double available, frozenBalance, heapRebate;
        int newCoupons;
        Card card;
    }

    static final class Auc {
        long pid;
        int type, status, constraint, timePerExtend, extendCount;
        String title, subtitle;
        List<String> imgs = new ArrayList<>();
        long start, end, finishedAt;
        double price, startPrice, step, p, deposit, curPrice;
        long curUid;
        boolean cleared;
        JSONArray properties = new JSONArray();
        /** Rebate bids or guesses, oldest first. */
        List<Bid> bids = new ArrayList<>();
        /** Rebate deposits held per user: {cash, coupon}. */
        Map<Long, double[]> held = new HashMap<>();

        long effectiveEnd() {
            return end + (long) extendCount * timePerExtend * 1000L;
        }
    }

    /** A rebate bid or a guess. */
    static final class Bid {
        long id, aid, uid, time;
        double price;
        int number, result;
        boolean deal;
    }

    static final class Order {
        long id, uid, aid, time, payTime;
        int status, depositType;
        double price, deposit;
        String orderNo, deliverName = "", deliverAddress = "", deliverPhone = "", deliveryZipCode = "";
    }

    static final class Coupon {
        long id, uid, end;
        int type, status;
        double amount;
    }

    static final class Addr {
        long id, uid;
        String name = "", phone = "", region = "", address = "", zipCode = "";
        boolean isDefault;
    }

    static final class Card {
        long id;
        String idName, account, bankName, region, branch;
    }

    /** An account record; the only thing that changes a balance. */
    static final class Rec {
        long uid, time;
        int flow, use;
        double amount;
        String orderNo, payAccount = "", title = "";
    }

    static final class Cash {
        long id, uid, time;
        int status;
        double amount;
        String bankName, bankNumber;
    }

    /** A pending AliPay or WeiXin payment. */
    static final class Pay {
        String no, kind;
        long uid, aid, orderId;
        int channel;
        double amount, price;
    }

    static final class Concern {
        long id, uid, aid, time;
        int initiative;
    }
}
