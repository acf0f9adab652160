/*
 * Empty marker holder for fallback rows; nothing is bound.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

 class FakeWelcomeViewHolder {
 }
