/*
 * Makes the holder for one banner page; CBPageAdapter calls it once for every page it creates.
 */
package com.org.bestcandy.common.util.view.imageloop.holder;

/**
 * 轮播每一页要一个新的 Holder，由它创建
 */
public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}
