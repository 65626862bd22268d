/*
 * Models one auction with its pricing, timing and counters, and derives its state and rebate
 * figures from them. getStatus combines the stored status with the current time and the extended
 * end time, and isFinished and isPreView build on it. The rebate methods accept only the Rebate
 * type and chain through getCurPrice, getStep and getP; getNextRebate feeds getRebateDeposit into
 * the static computeRebate formula. Identity is pid plus type, shared by equals, hashCode and
 * identityString. The object travels between components as a Parcelable.
 */
package com.os.auction.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.os.auction.enums.AuctionStatus;
import com.os.auction.enums.AuctionType;
import com.os.auction.enums.UseCouponConstraint;
import com.os.auction.utils.SysTime;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Auction implements Parcelable, Cloneable {
	
    /**
     * A fresh instance defaults to the Rebate type, PreView status and no coupon constraint. imgs
     * starts as an immutable one-element list holding an empty string, so adding to it throws
     * until setImgs replaces it.
     */
    private AuctionType type = AuctionType.Rebate;  //拍卖类型
	private long pid = 0;
	private List<String> imgs = Collections.singletonList("");
	private String title = "";//标题
	private String subtitle = "";
	private long startTime = 0;//开始时间
	private long endTime = 0;//结束时间
	private int visitCnt = 0;
	private int bidCnt = 0;//出价次数
	private AuctionStatus status = AuctionStatus.PreView;
	private int userCnt = 0;//参与竞价人数
	private UseCouponConstraint useCouponConstraint = UseCouponConstraint.NO_CONSTRAINT;
	private double price = 0;//市场参考价
	private double startPrice = 0;//起拍价
	private double step = 0;//加价幅度
	private int timePerExtend = 0;//每次延时增加的时间秒
	private int extendCount = 0;//已延时次数
	private double curPrice = 0;//领先价格
	private double p = 0;//返利比例
	private double deposit = 0; //保证金
	private long curUid; //领先用户id
	
	private Auction(AuctionType type, long pid)
	{
		this.type = type;
		this.pid = pid;
	}
	
	/**
	 * Sets only type and pid, leaving every other field at its default; it is the outside route to
	 * the private two-argument constructor.
	 */
	public static Auction createAuction(AuctionType type, long pid)
	{
		return new Auction(type, pid);
	}
	
	public Auction()
	{
	}
	
	/**
	 * Relies on the time-adjusted getStatus, so an auction whose extended end has passed counts as
	 * finished, reported as PassIn, even if the stored status was never updated.
	 */
	public boolean isFinished()
	{
		return Arrays.asList(new AuctionStatus[]{AuctionStatus.Deal,AuctionStatus.PassIn,AuctionStatus.Withdraw}
				).contains(getStatus());
	}
	
	public boolean isPreView()
	{
		return getStatus() == AuctionStatus.PreView;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Auction auction = (Auction) o;
		if (pid != auction.pid) {
			return false;
		}
		return type == auction.type;
	}
	
	@Override
	public int hashCode() {
		int result = type != null ? type.hashCode() : 0;
		result = 31 * result + (int) (pid ^ (pid >>> 32));
		return result;
	}
	
	@Override
	public String toString() {
		return "Auction{" +
				"type=" + type +
				", pid=" + pid +
				", imgs=" + imgs +
				", title='" + title + '\'' +
				", subtitle='" + subtitle + '\'' +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", visitCnt=" + visitCnt +
				", bidCnt=" + bidCnt +
				", status=" + status +
				", userCnt=" + userCnt +
				", useCouponConstraint=" + useCouponConstraint +
				", price=" + price +
				", startPrice=" + startPrice +
				", step=" + step +
				", timePerExtend=" + timePerExtend +
				", extendCount=" + extendCount +
				", curUid=" + curUid +
				", curPrice=" + curPrice +
				", p=" + p +
				", deposit=" + deposit +
				'}';
	}
	

	public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Enums go out as ordinal() with
     * -1 for null, and imgs goes out through writeStringList.
     */
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(type == null ? -1 : type.ordinal());
    	dest.writeLong(pid);
    	dest.writeStringList(imgs);
    	dest.writeString(title);
        dest.writeString(subtitle);

        dest.writeLong(startTime);

        dest.writeLong(endTime);
        
        dest.writeInt(visitCnt);
        dest.writeInt(bidCnt);
        
        dest.writeInt(status == null ? -1 : status.ordinal());
        
        dest.writeInt(userCnt);
        dest.writeInt(useCouponConstraint == null ? -1 : useCouponConstraint.ordinal());
        
        dest.writeDouble(price);
        dest.writeDouble(startPrice);
        dest.writeDouble(step);
        dest.writeInt(timePerExtend);
        dest.writeInt(extendCount);
        dest.writeLong(curUid);
        dest.writeDouble(curPrice);
        dest.writeDouble(p);
        dest.writeDouble(deposit);
    }

    /**
     * Mirrors writeToParcel step for step. A -1 ordinal restores null, any other value indexes
     * values(), and createStringArrayList yields a mutable ArrayList in place of the default
     * singleton list.
     */
    protected Auction(Parcel in) {
    	int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : AuctionType.values()[tmpType];
    	pid = in.readLong();
    	this.imgs = in.createStringArrayList();
    	title = in.readString();
        subtitle =  in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        visitCnt = in.readInt();
        bidCnt = in.readInt();
        
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : AuctionStatus.values()[tmpStatus];
        userCnt = in.readInt();
    	int tmpUseCouponConstraint = in.readInt();
        this.useCouponConstraint = tmpUseCouponConstraint == -1 ? null : UseCouponConstraint.values()[tmpUseCouponConstraint];
    	price = in.readDouble();
    	startPrice = in.readDouble();
    	step = in.readDouble();
    	timePerExtend = in.readInt();
    	extendCount = in.readInt();
    	curUid = in.readLong();
    	curPrice = in.readDouble();
    	p = in.readDouble();
        deposit = in.readDouble();
    }

    public static final Parcelable.Creator<Auction> CREATOR = new Parcelable.Creator<Auction>() {
        public Auction createFromParcel(Parcel source) {
            return new Auction(source);
        }

        public Auction[] newArray(int size) {
            return new Auction[size];
        }
    };

    @Override
    public Auction clone() {
        try {
            return (Auction) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
    
    public void setType(int type) {
		this.type = AuctionType.of(type);
	}

	public void setPid(long pid) {
		this.pid = pid;
	}
	
	
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public void setVisitCnt(int visitCnt) {
		this.visitCnt = visitCnt;
	}
	
	public void setBidCnt(int bidCnt) {
		this.bidCnt = bidCnt;
	}
	
	public void setStatus(int status) {
		this.status = AuctionStatus.of(status);
	}
	
	public void setUserCnt(int userCnt) {
		this.userCnt = userCnt;
	}
	
	public void setUseCouponConstraint(int useCouponConstraint) {
		this.useCouponConstraint = UseCouponConstraint.of(useCouponConstraint);
	}
	
	public void setPrice(double price) {
		this.price = price;
	}
	
	public void setStartPrice(double startPrice) {
		this.startPrice = startPrice;
	}
	
	public void setStep(double step) {
		this.step = step;
	}
	
	public void setTimePerExtend(int timePerExtend) {
		this.timePerExtend = timePerExtend;
	}
	
	public void setExtendCount(int extendCount) {
		this.extendCount = extendCount;
	}
	
	public void setCurUid(long curUid) {
		this.curUid = curUid;
	}
	
	public void setCurPrice(double curPrice) {
		this.curPrice = curPrice;
	}
	
	public void setP(double p) {
		this.p = p;
	}
	
	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

    /**
     * Divides deposit*p*bidCnt² by the sum of squares 1²+…+index², because
     * index*(index+1)*(2*index+1)/6 equals that sum. Example: deposit 100, p 0.1, bidCnt 3, index
     * 3 gives 100*0.1*9*6 / (3*4*7) = 540/84 ≈ 6.43. With index 0 the divisor is 0, and the double
     * division yields Infinity or NaN rather than throwing.
     */
    public static double computeRebate(double deposit, double p, int bidCnt, int index) {
		
		return (deposit*p*bidCnt*bidCnt*6) / ((double) index*(index+1)*(2*index+1));
	}
	
	/**
	 * Guava's checkArgument throws IllegalArgumentException for any type but Rebate. With no bids
	 * the pool is 0. Otherwise it is (clamped current price − start price + step) × p/100; for
	 * example, start 100, current 120, step 10 and stored p 5 give 30 × 0.05 = 1.5.
	 */
	public double getRebatePool() {
		Preconditions.checkArgument(this.getType() == AuctionType.Rebate);
		if (this.getBidCnt()<1) {
			return 0;
		}
		return ((this.getCurPrice() - this.getStartPrice() + this.getStep())*this.getP());
	}
	
	/**
	 * Rounds up to a whole amount: ceil(start price) with no bids, otherwise ceil(current price +
	 * step). For example, 120 + 10.5 gives 131.
	 */
	public long getNextMinRebateBidPrice() {
		Preconditions.checkArgument(this.getType() == AuctionType.Rebate);
		if (this.getBidCnt()<1) {
			return (long) Math.ceil(this.getStartPrice());
		}
		return (long) Math.ceil(this.getCurPrice() + this.getStep());
	}
	
	/**
	 * With no bids this is one step. Otherwise it is current price − start price plus two steps,
	 * for example 120 − 100 + 10 + 10 = 40.
	 */
	public double getRebateDeposit() {
		Preconditions.checkArgument(this.getType() == AuctionType.Rebate);
		if (this.getBidCnt()<1) {
			return this.getStep();
		}
		return this.getCurPrice() + this.getStep() - this.getStartPrice() + this.getStep();
	}
	
	/**
	 * Passes bidCnt + 1 as both bid count and index, so the divisor is not 0 for a non-negative
	 * bid count. With 1 bid, deposit 40 and stored p 5 it computes 40 × 0.05 × 2 × 2 × 6 / (2 × 3
	 * × 5) = 1.6.
	 */
	public double getNextRebate() {
		Preconditions.checkArgument(this.getType() == AuctionType.Rebate);
		return computeRebate(
				this.getRebateDeposit(),
				this.getP(),
				this.getBidCnt() + 1,
				this.getBidCnt() + 1
				);
	}
	
	public AuctionType getType() {
		return type;
	}

	public long getPid() {
		return pid;
	}
	
	public List<String> getImgs()
	{
		return imgs;
	}
	
	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getVisitCnt() {
		return visitCnt;
	}

	public int getBidCnt() {
		return bidCnt;
	}

	/**
	 * Derives the status from the clock and never changes the stored field. The end check runs
	 * first: once now reaches the extended end, any status other than Deal, PassIn or Withdraw,
	 * PreView included, is reported as PassIn. Only when the end has not been reached does a
	 * PreView auction whose start time has passed report Auctioning.
	 */
	public AuctionStatus getStatus() {
		AuctionStatus os = this.status;
		long ct = SysTime.getImpreciseCurrentTime();
		boolean isTimeEnd = ct >= this.getEndTime();
		List<AuctionStatus> safeStatellite = Arrays.asList(new AuctionStatus[]{AuctionStatus.Deal, AuctionStatus.PassIn, AuctionStatus.Withdraw});
		if(isTimeEnd && !safeStatellite.contains(os))
		{
			return AuctionStatus.PassIn;
		}
		if((ct >= this.getStartTime()) && os == AuctionStatus.PreView)
		{
			return AuctionStatus.Auctioning;
		}
		return os;
	}

	public int getUserCnt() {
		return userCnt;
	}

	public UseCouponConstraint getUseCouponConstraint() {
		return useCouponConstraint;
	}

	public double getPrice() {
		return price;
	}

	public double getStartPrice() {
		return startPrice;
	}

	public double getStep() {
		return step;
	}

	public int getTimePerExtend() {
		return timePerExtend;
	}

	public int getExtendCount() {
		return extendCount;
	}

	public long getCurUid() {
		return curUid;
	}
	
	public double getDeposit() {
		return deposit;
	}
	
    /**
     * Adds each extension to the stored end: extendCount × timePerExtend seconds × 1000, the same
     * units as endTime when getStatus compares it with the clock. For example, 3 extensions of 20
     * seconds push the end 60000 later.
     */
    public long getEndTime() {
    	return endTime + this.getExtendCount() * this.getTimePerExtend() * 1000;
	}
    
    /**
     * Never reports below the start price. A stored curPrice under startPrice, such as the default
     * 0 before any bid, returns startPrice instead.
     */
    public double getCurPrice() {
    	if(curPrice < startPrice)
    	{
    		return startPrice;
    	}
    	return curPrice;
	}
	
    
    /**
     * Turns the stored percentage into a fraction, for example 5 into 0.05; every rebate method
     * reads p through here.
     */
    public double getP() {
    	return p / 100;
	}

	/**
	 * Joins pid, a hyphen and the type's string form, the same two fields that equals compares.
	 */
	public String identityString()
	{
		return this.getPid() + "-" + this.getType();
	}
}
