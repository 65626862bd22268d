/*
 * Maps each bottom-tab view id to a factory for that tab's fragment. parse turns a clicked view id
 * back into its Tab, and getFragment then builds the page. REBATE and GUESS share
 * AuctionListFragment and differ only in the AuctionType they pass.
 */
package com.os.auction.enums;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.os.auction.R;
import com.os.auction.fragment.AuctionListFragment;
import com.os.auction.fragment.HomeFragment;
import com.os.auction.fragment.MineFragment;
import com.google.common.base.Supplier;
import com.google.common.collect.FluentIterable;

public enum Tab {
	HOME(R.id.view_tab_home, Tab::getHomeFragment),
	REBATE(R.id.view_tab_rebate, Tab::getRebateFragment),
	GUESS(R.id.view_tab_guess, Tab::getGuessFragment),
	ME(R.id.view_tab_mine, Tab::getMineFragment);

	@NonNull
	private final Supplier<Fragment> fragmentSupplier;

	public final int bindId;

	Tab(int bindId, @NonNull Supplier<Fragment> fragmentSupplier) {
		this.bindId = bindId;
		this.fragmentSupplier = fragmentSupplier;
	}

	@NonNull
	private static MineFragment getMineFragment() {
		return new MineFragment();
	}

	private static AuctionListFragment getGuessFragment() {
		return AuctionListFragment.newInstance(AuctionType.Guess);
	}

	private static AuctionListFragment getRebateFragment() {
		return AuctionListFragment.newInstance(AuctionType.Rebate);
	}

	@NonNull
	private static HomeFragment getHomeFragment() {
		return new HomeFragment();
	}

	public Fragment getFragment() {
		// Calls the stored supplier, so every call returns a newly created fragment instance.
		return fragmentSupplier.get();
	}

	public static Tab parse(int bindId){
		// Linear search over the four constants; returns null when no tab has this view id.
		return FluentIterable.from(values()).firstMatch(tab -> tab.bindId==bindId).orNull();
	}
}
